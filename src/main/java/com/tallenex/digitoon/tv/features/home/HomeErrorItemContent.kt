/*
 * Draws a full-size error item in a TV lazy list and, during composition, sends the user to the
 * guide screen's connection-error page.
 */
package com.tallenex.digitoon.tv.features.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

import com.tallenex.digitoon.tv.common.error.ErrorItemView
import com.tallenex.digitoon.tv.common.model.GuidePage

internal class HomeErrorItemContent(private val navController: NavController) {
    @Composable
    operator fun invoke(item: TvLazyListItemScope) {
        ErrorItemView(
            modifier = with(item) { Modifier.fillParentMaxSize() }
        )

        val currentRoute = navController.currentDestination?.route
        // Skipped when there is no current destination or it is already a guide_screen route, so
        // recomposing does not navigate again.
        if (currentRoute != null && !currentRoute.contains("guide_screen")) {
            navController.navigate("guide_screen?page_type=${GuidePage.CONNECTION_ERROR_PAGE}")
        }
    }
}
