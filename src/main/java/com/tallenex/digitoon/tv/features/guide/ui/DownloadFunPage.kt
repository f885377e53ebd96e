/*
 * Shows the download fun guide screen by placing shared content inside GuidePage, with a preview
 * drawn right to left.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavController
import androidx.tv.material3.ExperimentalTvMaterial3Api

@ExperimentalTvMaterial3Api
@Composable
fun DownloadFunPage(controller: NavController? = null) {
    // When controller is null, the default, the back click does nothing.
    GuidePage(onBackClicked = { controller?.navigateUp() }) {
        // The content block's receiver is passed explicitly as the lambda's receiver.
        ComposableSingletonsDownloadFunPageKt.downloadFunContent(this)
    }
}

@OptIn(ExperimentalTvMaterial3Api::class)
@Preview(name = "Login")
@Composable
fun DownloadFunPagePreview() {
    // Forcing Rtl lets the preview show the mirrored layout.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        DownloadFunPage()
    }
}
