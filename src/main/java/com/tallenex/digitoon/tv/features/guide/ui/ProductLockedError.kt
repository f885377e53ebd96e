/*
 * Shows a locked-product message inside GuidePage, with one back button whose click pops the
 * navigation stack through the given NavController. The button label and arrow icon come from the
 * shared common module resources, while the message text comes from the guide feature's own
 * resources. The preview renders the same screen in a right-to-left layout.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Text
import com.tallenex.digitoon.tv.common.R
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.purpleNavy

@Composable
fun ProductLockedError(
    navController: NavController,
) {
    GuidePage(
        onBackClicked = { navController.navigateUp() },
        buttonText = stringResource(R.string.back),
        buttonIcon = R.drawable.ic_arrow_right,
        content = {
            Text(
                text = stringResource(com.tallenex.digitoon.tv.features.guide.R.string.product_locked_description),
                style = digitoonTypography.labelSmall.copy(
                    fontWeight = FontWeight.Bold,
                    color = purpleNavy
                ),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .width(IntrinsicSize.Max)
                    .widthIn(min = 220.dp, max = 500.dp)
            )
        }
    )
}

@Preview(
    uiMode = UI_MODE_NIGHT_NO or UI_MODE_TYPE_TELEVISION
)
@Composable
fun ProductLockedErrorPreview() {
    // Forcing Rtl here only affects the preview, so it can be checked in right-to-left order. The
    // NavController parameter is non-null, so a remembered controller has to be supplied.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
        ProductLockedError(
            navController = rememberNavController(),
        )
    }
}
