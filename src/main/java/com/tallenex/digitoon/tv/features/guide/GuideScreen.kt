/*
 * Picks the guide page to draw from a GuidePage value, renders it, and then marks navigation
 * loading as complete. Only the connection error and international home pages get the onEvent
 * callback, so they can request links, and the linkgLinks list that the answers arrive in. The
 * support page gets extraParam. The preview draws the download page right-to-left.
 */
package com.tallenex.digitoon.tv.features.guide

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController

import com.tallenex.digitoon.core.data.model.CustomLink
import com.tallenex.digitoon.core.utils.setLoadComplete
import com.tallenex.digitoon.tv.common.model.GuidePage
import com.tallenex.digitoon.tv.features.guide.ui.ConnectionError
import com.tallenex.digitoon.tv.features.guide.ui.DownloadFunPage
import com.tallenex.digitoon.tv.features.guide.ui.HomeInternational
import com.tallenex.digitoon.tv.features.guide.ui.ProductLockedError
import com.tallenex.digitoon.tv.features.guide.ui.SubscriptionPage
import com.tallenex.digitoon.tv.features.guide.ui.SupportPage
import com.tallenex.digitoon.tv.features.guide.ui.TimeLimitError

@Composable
fun GuideScreen(
    navController: NavController,
    page: GuidePage,
    extraParam: String = "",
    onEvent: (GuideEvent) -> Unit,
    linkgLinks: List<CustomLink> = emptyList(),
) {
    // Any GuidePage value not listed here reaches the empty else branch and draws nothing, but the
    // load flag below is still set.
    when (page) {
        GuidePage.DIGITOON_FUN_DOWNLOAD_PAGE -> DownloadFunPage(navController)
        GuidePage.SUBSCRIPTION_PAGE -> SubscriptionPage(navController)
        GuidePage.SUPPORT_PAGE -> {
            SupportPage(navController, extraParam)
        }

        GuidePage.CONNECTION_ERROR_PAGE -> ConnectionError(navController, onEvent, linkgLinks)
        GuidePage.PRODUCT_LOCKED_ERROR -> ProductLockedError(navController)
        GuidePage.TIME_LIMIT_ERROR -> TimeLimitError(navController)
        GuidePage.HOME_INTERNATIONAL -> HomeInternational(navController, onEvent, linkgLinks)
        else -> {}
    }
    // This runs on every recomposition after whichever branch ran, so the flag is set even for an
    // unlisted page.
    navController.setLoadComplete(true)
}

@Preview
@Composable
fun GuideScreenPreview() {
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
        GuideScreen(
            navController = rememberNavController(),
            page = GuidePage.DIGITOON_FUN_DOWNLOAD_PAGE,
            onEvent = {}
        )
    }
}
