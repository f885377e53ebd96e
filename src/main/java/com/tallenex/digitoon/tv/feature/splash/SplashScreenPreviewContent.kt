package com.tallenex.digitoon.tv.feature.splash

import androidx.compose.runtime.Composable

// Splash screen shown with its default, empty state
val splashScreenPreviewContent: @Composable () -> Unit = {
    SplashScreen(
        uiState = SplashUiState(),
        onEvent = {},
    )
}
