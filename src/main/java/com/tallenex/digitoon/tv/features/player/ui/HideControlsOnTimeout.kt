package com.tallenex.digitoon.tv.features.player.ui

import com.tallenex.digitoon.tv.player.ui.PlayerControlsState

suspend fun hideControlsOnTimeout(
    state: PlayerControlsState
) {
    // Delegates directly; the timeout decision is made by the caller.
    state.hideControls()
}
