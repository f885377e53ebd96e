/*
 * Registers two destinations, the category list and one category's products. Each gets its own
 * CategoryViewModel from hiltViewModel, scoped to its back stack entry. Both call
 * navController.setLoadComplete during composition, so the call runs again on every recomposition.
 * The list passes its whole uiState on, and the products destination sets the category id on its
 * view model before passing the view model's paged flow and the optional query arguments to
 * CategoryProductScreen.
 */
package com.tallenex.digitoon.tv.features.category.navigation

import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.tallenex.digitoon.core.utils.setLoadComplete
import com.tallenex.digitoon.tv.features.category.CategoryProductScreen
import com.tallenex.digitoon.tv.features.category.CategoryScreen
import com.tallenex.digitoon.tv.features.category.CategoryViewModel

/**
 * Registers the category list: the root categories followed by the children of the cartoon
 * category.
 */
fun categoryScreen(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController
) {
    navGraphBuilder.composable(route = CategoryScreenNav().route) {
        val viewModel = hiltViewModel<CategoryViewModel>()
        // collectAsStateWithLifecycle stops collecting while the entry's lifecycle is below
        // STARTED and resumes from the latest state.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()
        // The drawer opens again once the lists have stopped loading.
        navController.setLoadComplete(!uiState.isLoading)

        CategoryScreen(
            navController = navController,
            uiState = uiState,
            onEvent = viewModel::onEvent
        )
    }
}

/**
 * Registers `category_product/{id}?background_url=..&icon_url=..&category_name=..`: the paged
 * products of one category. The query arguments are optional and default to null.
 */
fun categoryProductScreen(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController
) {
    // The path holds the required id, and the query part holds three optional strings that callers
    // may leave out.
    navGraphBuilder.composable(
        route = "category_product/{id}?background_url={background_url}&icon_url={icon_url}&category_name={category_name}",
        arguments = listOf(
            navArgument("id") { type = NavType.IntType },
            navArgument("background_url") {
                type = NavType.StringType
                nullable = true
                // An omitted query parameter arrives as null rather than failing the route match.
                defaultValue = null
            },
            navArgument("icon_url") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("category_name") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            }
        )
    ) { backStackEntry ->
        val viewModel = hiltViewModel<CategoryViewModel>()
        // The -1 fallback applies only when the entry has no arguments bundle; id is a path
        // argument, so it is present whenever this route matched.
        val categoryId = backStackEntry.arguments?.getInt("id") ?: -1
        // Setting the same id again changes nothing, so this is safe on every recomposition.
        viewModel.setCategoryId(categoryId)
        // This destination reports loading complete at once, without waiting for the first page of
        // products.
        navController.setLoadComplete(true)

        // The three optional arguments are read straight from the bundle and are null when the
        // caller left them out.
        CategoryProductScreen(
            navController = navController,
            productListFlow = viewModel.categoryProducts,
            backgroundUrl = backStackEntry.arguments?.getString("background_url"),
            iconUrl = backStackEntry.arguments?.getString("icon_url"),
            categoryName = backStackEntry.arguments?.getString("category_name")
        )
    }
}
