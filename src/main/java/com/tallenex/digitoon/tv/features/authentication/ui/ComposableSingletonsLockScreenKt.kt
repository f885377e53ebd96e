package com.tallenex.digitoon.tv.features.authentication.ui

import androidx.compose.runtime.Composable
import com.tallenex.digitoon.tv.features.authentication.AuthenticationUiState

/**
 * Being an object val, this lambda is one shared instance, built once instead of per use.
 */
internal object ComposableSingletonsLockScreenKt {
    // Lock screen with a default state and an event handler that ignores every event
    internal val defaultLockScreen: @Composable () -> Unit = {
        LockScreen(uiState = AuthenticationUiState(), onEvent = {})
    }
}
