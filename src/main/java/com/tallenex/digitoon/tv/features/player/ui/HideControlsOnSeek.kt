package com.tallenex.digitoon.tv.features.player.ui

import com.tallenex.digitoon.tv.player.ui.PlayerControlsState

suspend fun hideControlsOnSeek(
    state: PlayerControlsState
) {
    // Delegates directly; seek position is not inspected here.
    state.hideControls()
}
