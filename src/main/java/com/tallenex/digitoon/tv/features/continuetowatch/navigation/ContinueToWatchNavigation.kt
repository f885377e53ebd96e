/*
 * Adds the continue-to-watch destination to the graph. It reads two integer route arguments and
 * passes them to ContinueToWatchScreen, together with the CTWViewModel's collected state and the
 * event handlers of both view models. The SharedViewModel comes from the caller rather than from
 * this entry, so the screen can send it events without owning it.
 */
package com.tallenex.digitoon.tv.features.continuetowatch.navigation

import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.tallenex.digitoon.core.shared.SharedViewModel
import com.tallenex.digitoon.tv.features.continuetowatch.CTWViewModel
import com.tallenex.digitoon.tv.features.continuetowatch.ContinueToWatchScreen

/**
 * Registers the continue-to-watch destination; product_id and file_id come from the route, and the
 * shared view model receives the event that clears the stored watch history.
 */
fun continueToWatchScreen(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController,
    sharedViewModel: SharedViewModel
) {
    navGraphBuilder.composable(
        route = ContinueToWatchScreenNav().route,
        arguments = listOf(
            navArgument("product_id") { type = NavType.IntType },
            navArgument("file_id") { type = NavType.IntType }
        )
    ) { backStackEntry ->
        val viewModel: CTWViewModel = hiltViewModel()
        // Collection pauses while the entry's lifecycle is below STARTED.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // Each id falls back to -1 only when the entry has no arguments bundle.
        ContinueToWatchScreen(
            navController = navController,
            uiState = uiState,
            onSharedEvent = sharedViewModel::onEvent,
            onEvent = viewModel::onEvent,
            productId = backStackEntry.arguments?.getInt("product_id") ?: -1,
            fileId = backStackEntry.arguments?.getInt("file_id") ?: -1
        )
    }
}
