/*
 * Suspending helper that asks the given PlayerControlsState to hide the controls.
 */
package com.tallenex.digitoon.tv.features.player.ui

import com.tallenex.digitoon.tv.player.ui.PlayerControlsState

suspend fun hideControlsOnNextMedia(
    state: PlayerControlsState
) {
    state.hideControls()
}
