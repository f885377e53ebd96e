package com.tallenex.digitoon.tv.features.player.ui

import com.tallenex.digitoon.tv.player.ui.PlayerControlsState

/**
 * Called when moving to the previous item; suspends as hideControls does.
 */
suspend fun hideControlsOnPreviousMedia(
    state: PlayerControlsState
) {
    // Delegates directly; the caller moves the player to the previous item.
    state.hideControls()
}
