package com.tallenex.digitoon.tv.features.player.ui

import com.tallenex.digitoon.tv.player.ui.PlayerControlsState

/**
 * Called when the quality option is clicked; suspends as hideControls does.
 */
suspend fun hideControlsOnQualityClick(
    state: PlayerControlsState
) {
    // Delegates directly; the caller opens the quality panel.
    state.hideControls()
}
