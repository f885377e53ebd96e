package com.tallenex.digitoon.tv.features.authentication.ui

import androidx.compose.runtime.Composable
import com.tallenex.digitoon.tv.features.authentication.AuthenticationUiState

/**
 * As an object val, this lambda is a single shared instance, created once rather than on every
 * use.
 */
internal object ComposableSingletonsParentalControlScreenKt {
    // Parental control screen with a default state and an event handler that ignores every event
    internal val defaultParentalControlScreen: @Composable () -> Unit = {
        ParentalControlScreen(uiState = AuthenticationUiState(), onEvent = {})
    }
}
