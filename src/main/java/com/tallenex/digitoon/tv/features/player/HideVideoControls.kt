/*
 * Suspending helper that hides the controls of the given player state.
 */
package com.tallenex.digitoon.tv.features.player

import com.tallenex.digitoon.tv.player.ui.PlayerControlsState

suspend fun hideVideoControls(
    videoPlayerState: PlayerControlsState,
): Unit = videoPlayerState.hideControls()
