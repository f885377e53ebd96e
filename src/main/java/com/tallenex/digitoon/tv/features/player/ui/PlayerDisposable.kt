/*
 * When the Compose effect is disposed, removes the playback listener from the player first, then
 * releases the player.
 */
package com.tallenex.digitoon.tv.features.player.ui

import androidx.compose.runtime.DisposableEffectResult

import com.tallenex.digitoon.tv.player.impl.IPlayer

class PlayerDisposable(
    private val player: IPlayer,
    private val playerListener: PlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        player.removePlaybackEvent(playerListener)
        player.release()
    }

}
