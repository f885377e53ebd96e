package com.tallenex.digitoon.tv.features.authentication.navigation

import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.tallenex.digitoon.tv.features.authentication.AuthenticationScreen
import com.tallenex.digitoon.tv.features.authentication.AuthenticationViewModel

/**
 * Registers `authentication_screen?only_authenticate={only_authenticate}`. Without the argument
 * (as from the profile) only_authenticate is false and parental control follows the answer; with
 * true (as from a locked product's detail) the answer goes back to the previous entry.
 */
fun authenticationScreen(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController
) {
    navGraphBuilder.composable(
        route = AuthenticationScreenNav().route,
        arguments = listOf(
            navArgument("only_authenticate") {
                type = NavType.BoolType
                // The default makes the argument optional, so the route also matches without the
                // query part.
                defaultValue = false
            }
        )
    ) { backStackEntry ->
        val viewModel = hiltViewModel<AuthenticationViewModel>()
        // Collection stops while the screen is below the started state and resumes when it
        // returns.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // If the entry has no arguments this falls back to false, the same as the declared
        // default.
        val onlyAuthenticate = backStackEntry.arguments?.getBoolean("only_authenticate") ?: false

        AuthenticationScreen(
            navController = navController,
            uiState = uiState,
            onEvent = viewModel::onEvent,
            onlyAuthenticate = onlyAuthenticate
        )
    }
}
