/*
 * Runs when the lifecycle pauses or the effect is disposed, pausing playback and stopping the
 * avlog manager's per-second handler.
 */
package com.tallenex.digitoon.tv.features.player

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import com.tallenex.digitoon.tv.player.impl.IPlayer

class PlayerPauseEffectResult(
    private val scope: LifecycleResumePauseEffectScope,
    private val player: IPlayer,
) : LifecyclePauseOrDisposeEffectResult {
    override fun runPauseOrOnDisposeEffect() {
        player.pause()
        // This step is skipped when there is no avlog manager.
        player.avlogManager?.clearEverySecondRunningHandler()
    }
}
