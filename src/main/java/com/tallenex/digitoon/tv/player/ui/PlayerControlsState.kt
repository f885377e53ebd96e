package com.tallenex.digitoon.tv.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The state is created once per composition and keeps its first arguments; later changes to the
 * timeout or scope are ignored.
 */
@Composable
fun rememberVideoPlayerState(timeHideUIController: Int = 2, coroutineScope: CoroutineScope)  = remember { PlayerControlsState(timeHideUIController,coroutineScope) }

/**
 * Whether the player controls are shown; they start shown. showControls shows them and hides them
 * again after the given seconds (hideSeconds by default); each call restarts that countdown in
 * coroutineScope.
 */
class PlayerControlsState(
    private val hideSeconds: Int,
    private val coroutineScope: CoroutineScope,
) {
    var isDisplayed by mutableStateOf(true)
        private set

    private var hideJob: Job? = null

    fun showControls(seconds: Int = hideSeconds) {
        isDisplayed = true
        hideJob?.cancel()
        hideJob = coroutineScope.launch {
            delay(seconds * 1000L)
            isDisplayed = false
        }
    }

    fun hideControls() {
        hideJob?.cancel()
        isDisplayed = false
    }
}
