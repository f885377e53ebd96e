package com.tallenex.digitoon.browser.navigation

import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.tallenex.digitoon.browser.BrowserScreen
import com.tallenex.digitoon.browser.BrowserViewModel

/**
 * Registers the browser destination; the url is read from the entry that navigated here, where
 * callers set it under "url" before navigating.
 */
fun browserScreen(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController
) {
    navGraphBuilder.composable(route = BrowserScreenNav().route) {
        val viewModel: BrowserViewModel = hiltViewModel()
        // remember keeps the url read on first composition, so recompositions skip the lookup.
        // With no previous entry or no "url" key, the url is empty.
        val url = remember {
            navController.previousBackStackEntry?.savedStateHandle?.get<String>("url") ?: ""
        }
        // Read once for the same reason, so the same user is kept across recompositions.
        val user = remember { viewModel.getLocalUser() }
        BrowserScreen(
            navController = navController,
            webUrl = url,
            user = user
        )
    }
}
