/*
 * Adds the login destination to a navigation graph: a Hilt view model feeds its state to
 * LoginScreen, whose actions return to the view model's onEvent.
 */
package com.tallenex.digitoon.tv.features.login.navigation

import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.tallenex.digitoon.core.utils.setLoadComplete
import com.tallenex.digitoon.tv.features.login.LoginScreen
import com.tallenex.digitoon.tv.features.login.LoginViewModel

fun NavGraphBuilder.loginScreen(
    navController: NavController
) {
    // LoginScreenNav is built here just to read its fixed route.
    composable(LoginScreenNav().route) {
        val loginScreenViewModel: LoginViewModel = hiltViewModel()
        // Each state change recomposes this block, re-evaluating the load flag below.
        val state by loginScreenViewModel.uiState.collectAsStateWithLifecycle()
        LoginScreen(
            navController = navController,
            state = state,
            onAction = loginScreenViewModel::onEvent
        )
        // Loading is complete once a QR code is available
        navController.setLoadComplete(!state.qrCode.isNullOrEmpty())
    }
}
