/*
 * Builds the cleanup for a DisposableEffect tied to a player: nothing runs on entry, and on
 * disposal the listener is detached and the player released.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.tallenex.digitoon.tv.player.impl.IPlayer

internal class PlayerDisposableEffectFactory(
    private val player: IPlayer,
    private val playerListener: UgcPlayerListener
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        return object : DisposableEffectResult {
            override fun dispose() {
                // Removing the listener before release means the release itself no longer reaches
                // UgcPlayerListener.
                player.removePlaybackEvent(playerListener)
                player.release()
            }
        }
    }
}
