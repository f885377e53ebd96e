/*
 * Registers the profile destination: each composition takes the ProfileViewModel scoped to this
 * back-stack entry and collects its UI state with lifecycle awareness. It passes the state, the
 * paged watch-history flow and the event handler to ProfileScreen.
 */
package com.tallenex.digitoon.tv.features.profile.navigation

import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.paging.PagingData
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.utils.setLoadComplete
import com.tallenex.digitoon.tv.features.profile.ProfileScreen
import com.tallenex.digitoon.tv.features.profile.ProfileViewModel
import kotlinx.coroutines.flow.Flow

fun NavGraphBuilder.profileScreen(
    navController: NavController
) {
    composable(route = ProfileScreenNav().route) {
        val viewModel = hiltViewModel<ProfileViewModel>()
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // The paging flow is taken from the view model and handed on uncollected.
        val watchHistoryFlow: Flow<PagingData<Product>> = viewModel.watchHistoryFlow
        // Load is reported complete only once profile is non-null; subscriptions and product lists
        // do not affect it.
        navController.setLoadComplete(uiState.profile != null)

        ProfileScreen(
            navController = navController,
            uiState = uiState,
            watchHistoryFlow = watchHistoryFlow,
            onEvent = viewModel::onEvent
        )
    }
}
