/*
 * Restarts the player on a new playlist: it stops current playback, prepares a source from the
 * playlist's video sources, and then attaches the listener.
 */
package com.tallenex.digitoon.tv.features.home.ui

import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.model.VideoPlaylist

internal fun setUgcPlayback(
    player: IPlayer,
    playlist: VideoPlaylist,
    playerListener: UgcPlayerListener,
) {
    with(player) {
        stop()
        val source = prepareFromVideoSources(playlist.videoSources)
        @Suppress("MagicNumber")
        prepare(source, 0, 0L, true)
        // The listener added here is removed by PlayerDisposableEffectFactory on disposal.
        addPlaybackEvent(playerListener)
    }
}
