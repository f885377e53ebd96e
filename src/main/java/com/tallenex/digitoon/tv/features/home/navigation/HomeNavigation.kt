package com.tallenex.digitoon.tv.features.home.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.tallenex.digitoon.core.shared.SharedViewModel
import com.tallenex.digitoon.tv.features.home.HomeScreen
import com.tallenex.digitoon.tv.features.home.HomeViewModel

/**
 * The home destination. Its ViewModel is scoped to the back stack entry, so the loaded rows stay
 * while other screens sit above it; shared events go to the activity's SharedViewModel.
 */
fun homeScreen(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController,
    sharedViewModel: SharedViewModel
) {
    navGraphBuilder.composable(route = HomeScreenNav().route) {
        // The ViewModel is scoped to this back stack entry.
        val homeViewModel = hiltViewModel<HomeViewModel>()
        // The rows are handed over as the flow itself, so HomeScreen does the collecting.
        HomeScreen(
            navController,
            homeViewModel.homeItemsFlow,
            homeViewModel::onEvent,
            sharedViewModel::onEvent
        )
    }
}
