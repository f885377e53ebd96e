/*
 * Maps plain Player.Listener callbacks to the fixed PlayerState objects and forwards each one to a
 * single PlayerStateListener.
 */
package com.tallenex.digitoon.tv.player.state

import androidx.media3.common.Player

import timber.log.Timber

class PlayerListener(private val playerStateListener: PlayerStateListener) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        playerStateListener.on(if (isPlaying) PlayerState.Playing else PlayerState.Pause)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // STATE_IDLE and any value not listed both become Idle; for example, 1 (STATE_IDLE) maps
        // to Idle.
        val state = when (playbackState) {
            Player.STATE_BUFFERING -> PlayerState.Buffering
            Player.STATE_READY -> PlayerState.Ready
            Player.STATE_ENDED -> PlayerState.Complete
            else -> PlayerState.Idle
        }
        Timber.d("PlaybackState $state")
        playerStateListener.on(state)
    }

}
