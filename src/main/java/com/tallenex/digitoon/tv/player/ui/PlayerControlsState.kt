package com.tallenex.digitoon.tv.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import kotlinx.coroutines.CoroutineScope

/**
 * The state is created once per composition and keeps its first arguments; later changes to the
 * timeout or scope are ignored.
 */
@Composable
fun rememberVideoPlayerState(timeHideUIController: Int = 2, coroutineScope: CoroutineScope)  = remember { PlayerControlsState(timeHideUIController,coroutineScope) }
