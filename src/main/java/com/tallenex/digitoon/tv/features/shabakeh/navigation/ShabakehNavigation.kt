/*
 * Registers the shabakeh route in the navigation graph, gets the Hilt view model for it, and
 * passes its collected link list and event handler to ShabakehScreen.
 */
package com.tallenex.digitoon.tv.features.shabakeh.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.tallenex.digitoon.core.utils.setLoadComplete
import com.tallenex.digitoon.tv.features.shabakeh.ShabakehScreen
import com.tallenex.digitoon.tv.features.shabakeh.ShabakehViewModel

fun NavGraphBuilder.shabakehScreen(navController: NavController) {
    composable(
        route = ShabakehScreenNav().route
    ) {
        val viewModel = hiltViewModel<ShabakehViewModel>()
        val state = viewModel.linkgLinks.collectAsStateWithLifecycle()

        ShabakehScreen(
            controller =  navController,
            onEvent = viewModel::onEvent,
            list = state.value
        )
        // Runs on each recomposition, so it is called again whenever the collected list changes,
        // passing true once links are non-empty.
        navController.setLoadComplete(state.value.isNotEmpty())

    }
}
