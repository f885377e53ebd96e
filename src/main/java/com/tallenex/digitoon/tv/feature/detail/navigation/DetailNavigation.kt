package com.tallenex.digitoon.tv.feature.detail.navigation

import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.tallenex.digitoon.tv.feature.detail.CustomButtonScreen
import com.tallenex.digitoon.tv.feature.detail.DetailScreen
import com.tallenex.digitoon.tv.feature.detail.DetailViewModel

/**
 * Registers the product detail destination `detail_screen/{id}/{source}`; source tells the server
 * where the product was opened from (home, related, category or custom_button). A product opened
 * from a custom button shows its products or files as one row instead of the detail page.
 */
fun detailScreen(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController
) {
    // hiltViewModel() inside this block is scoped to the back stack entry, so each opened product
    // gets its own DetailViewModel.
    navGraphBuilder.composable(
        route = "detail_screen/{id}/{source}",
        arguments = listOf(
            navArgument("id") { type = NavType.IntType },
            navArgument("source") { type = NavType.StringType }
        )
    ) { backStackEntry ->
        val viewModel: DetailViewModel = hiltViewModel()
        // getInt gives 0 for a missing id, so -1 appears only when the entry has no arguments at
        // all.
        val productId = backStackEntry.arguments?.getInt("id") ?: -1
        // Only the exact string "custom_button" picks the row screen below, and a missing source
        // counts as home.
        val source = backStackEntry.arguments?.getString("source") ?: "home"
        // Setting the same id again changes nothing, so this is safe on every recomposition.
        viewModel.setProductId(productId)
        // This collects only while the entry is at least STARTED and pauses otherwise.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // The authentication screen writes true here before it navigates back to this entry.
        val authenticated by backStackEntry.savedStateHandle
            .getStateFlow("authenticated", false)
            .collectAsStateWithLifecycle()

        if (source == "custom_button") {
            CustomButtonScreen(
                navController = navController,
                uiState = uiState,
                productId = productId,
                title = uiState.productResponse?.name ?: "",
                onEvent = viewModel::onEvent
            )
        } else {
            DetailScreen(
                navController = navController,
                uiState = uiState,
                commentFlow = viewModel.getCommentsFlow(),
                onEvent = viewModel::onEvent,
                entrySource = source,
                authenticated = authenticated
            )
        }
    }
}
