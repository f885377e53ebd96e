/*
 * Registers the splash destination in a navigation graph under SplashScreenNav's route. A Hilt
 * view model scoped to that entry supplies UI state and an event handler to SplashScreen.
 */
package com.tallenex.digitoon.tv.feature.splash.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.tallenex.digitoon.tv.feature.splash.SplashScreen
import com.tallenex.digitoon.tv.feature.splash.SplashViewModel

fun NavGraphBuilder.splashScreen(navController: NavController) {
    composable(route = SplashScreenNav().route) {
        val viewModel = hiltViewModel<SplashViewModel>()
        // Collection pauses below the STARTED lifecycle state, and each new value recomposes
        // SplashScreen.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        SplashScreen(
            navController = navController,
            uiState = uiState.value,
            onEvent = viewModel::onEvent
        )
    }
}
