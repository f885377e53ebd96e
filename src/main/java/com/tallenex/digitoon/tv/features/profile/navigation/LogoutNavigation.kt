/*
 * Registers the logout destination in a navigation graph: the composable takes the
 * ProfileViewModel scoped to its back-stack entry and collects its state with lifecycle awareness.
 * It gives LogoutScreen only the event handler, not the state.
 */
package com.tallenex.digitoon.tv.features.profile.navigation

import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.tallenex.digitoon.core.utils.setLoadComplete
import com.tallenex.digitoon.tv.features.profile.LogoutScreen
import com.tallenex.digitoon.tv.features.profile.ProfileViewModel

fun NavGraphBuilder.logoutScreen(
    navController: NavController
) {
    composable(route = LogoutScreenNav().route) {
        val viewModel = hiltViewModel<ProfileViewModel>()
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // This runs on every recomposition, so the flag follows uiState; it stays false while
        // profile is null.
        navController.setLoadComplete(uiState.profile != null)

        LogoutScreen(
            navController = navController,
            onEvent = viewModel::onEvent
        )
    }
}
