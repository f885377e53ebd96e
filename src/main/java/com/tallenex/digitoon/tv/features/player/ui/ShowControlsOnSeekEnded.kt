/*
 * Suspending helper that shows the controls through a showControls call with no arguments.
 */
package com.tallenex.digitoon.tv.features.player.ui

import com.tallenex.digitoon.tv.player.ui.PlayerControlsState

suspend fun showControlsOnSeekEnded(
    state: PlayerControlsState
) {
    state.showControls()
}
