/*
 * Adds the guide destination. It reads two optional strings from the back stack entry, collects
 * linkgLinks from the entry's GuideViewModel, and renders GuideScreen for the GuidePage whose name
 * is page_type.
 */
package com.tallenex.digitoon.tv.features.guide.navigation

import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.tallenex.digitoon.tv.common.model.GuidePage
import com.tallenex.digitoon.tv.features.guide.GuideScreen
import com.tallenex.digitoon.tv.features.guide.GuideViewModel

/**
 * Registers the guide destination; page_type names a GuidePage value and extra_param is passed on
 * to the page (the DG-ID on the support page).
 */
fun guideScreen(
    navGraphBuilder: NavGraphBuilder,
    navController: NavHostController
) {
    navGraphBuilder.composable(
        route = GuideScreenNav().route,
        arguments = listOf(
            navArgument("page_type") {
                type = NavType.StringType
                // Nullable with no default, so a route without page_type still matches and is
                // handled below.
                nullable = true
            },
            navArgument("extra_param") {
                type = NavType.StringType
                nullable = true
            }
        )
    ) { backStackEntry ->
        val viewModel: GuideViewModel = hiltViewModel()
        val linkgLinks by viewModel.linkgLinks.collectAsStateWithLifecycle()
        // Without page_type nothing is drawn, though the view model and the links collection above
        // have already been set up for this entry.
        val pageType = backStackEntry.arguments?.getString("page_type") ?: return@composable
        // GuidePage.valueOf throws IllegalArgumentException unless page_type exactly matches a
        // constant's name, including case; a missing extra_param becomes an empty string.
        GuideScreen(
            navController = navController,
            page = GuidePage.valueOf(pageType),
            extraParam = backStackEntry.arguments?.getString("extra_param") ?: "",
            onEvent = viewModel::onEvent,
            linkgLinks = linkgLinks
        )
    }
}
