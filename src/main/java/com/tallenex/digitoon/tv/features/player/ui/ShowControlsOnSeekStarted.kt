package com.tallenex.digitoon.tv.features.player.ui

import com.tallenex.digitoon.tv.player.ui.PlayerControlsState

/**
 * Called when a seek starts; suspends for as long as showControls does.
 */
suspend fun showControlsOnSeekStarted(
    state: PlayerControlsState
) {
    // Unlike showControlsOnSeekEnded, this passes an explicit 9999 to showControls.
    state.showControls(9999)
}
