/*
 * Registers the search destination on a navigation graph. It gets a Hilt-provided SearchViewModel,
 * collects its UI state and query as lifecycle-aware state, and passes them to SearchScreen with
 * the paged results and the event callback.
 */
package com.tallenex.digitoon.tv.features.search.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.tallenex.digitoon.tv.features.search.SearchScreen
import com.tallenex.digitoon.tv.features.search.SearchViewModel

fun NavGraphBuilder.searchScreen(navController: NavController) {
    composable(SearchScreenNav().route) {
        // Back presses pop this destination off the back stack.
        BackHandler {
            navController.popBackStack()
        }
        val searchViewModel = hiltViewModel<SearchViewModel>()
        val uiState by searchViewModel.uiState.collectAsStateWithLifecycle()
        val searchKeyword by searchViewModel.searchQuery.collectAsStateWithLifecycle()

        SearchScreen(
            navController,
            uiState,
            searchKeyword,
            searchViewModel.productsSearchResults,
            searchViewModel::onEvent,
        )
    }
}
