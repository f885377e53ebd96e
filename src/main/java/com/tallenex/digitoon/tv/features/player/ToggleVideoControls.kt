/*
 * Suspending helper that hides the player controls if they are shown and shows them otherwise.
 */
package com.tallenex.digitoon.tv.features.player

import com.tallenex.digitoon.tv.player.ui.PlayerControlsState

suspend fun toggleVideoControls(
    videoPlayerState: PlayerControlsState,
): Unit = if (videoPlayerState.isDisplayed) {
    videoPlayerState.hideControls()
} else {
    videoPlayerState.showControls()
}
