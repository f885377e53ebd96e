/*
 * Suspending helper that only hides the controls through the given PlayerControlsState.
 */
package com.tallenex.digitoon.tv.features.player.ui

import com.tallenex.digitoon.tv.player.ui.PlayerControlsState

suspend fun hideControlsOnSubtitleClick(
    state: PlayerControlsState
) {
    state.hideControls()
}
