/*
 * Builds a subscription guide screen on top of GuidePage, whose body is filled by
 * subscriptionPageContent. It also builds a reusable step row that pairs an icon with a white
 * rounded bubble holding "N. " and the step text. The back handler goes through a nullable
 * NavController, so the page can also be composed without navigation, as the right-to-left preview
 * does.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.tv.material3.Text
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.purpleNavy

@Composable
fun SubscriptionPage(controller: NavController? = null) {
    GuidePage(
        onBackClicked = { controller?.navigateUp() }
    ) {
        // this is the receiver of GuidePage's trailing content lambda, passed on so
        // subscriptionPageContent can build inside that scope.
        subscriptionPageContent(this)
    }
}

/**
 * One numbered step: a 54 dp icon followed by a bubble with the number and text. Row order follows
 * layout direction, so in Rtl the icon sits on the right.
 */
@Composable
fun SubscriptionStep(stepNumber: Int, stepText: String, stepTextColor: Color, @DrawableRes icon: Int) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "Step Icon",
            modifier = Modifier.size(54.dp),
        )

        // The white rounded background is drawn before padding, so the 12×8 dp padding falls
        // inside the bubble.
        Row(
            modifier = Modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The number is a separate Text so it can use stepTextColor while the step text stays
            // purpleNavy. For example, stepNumber 3 renders "3. ". With Alignment.Top, a step text
            // that wraps keeps the number on its first line.
            Text(
                text = "$stepNumber. ",
                modifier = Modifier.padding(start = 2.dp),
                color = stepTextColor,
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                style = digitoonTypography.titleMedium
            )

            Text(
                text = stepText,
                modifier = Modifier,
                color = purpleNavy,
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                style = digitoonTypography.titleMedium
            )

        }
    }
}

@Preview(
    uiMode = UI_MODE_NIGHT_NO or UI_MODE_TYPE_TELEVISION
)
@Composable
fun SubscriptionPagePreview() {
    // Rtl is applied only in the preview, and SubscriptionPage is called with its null default
    // controller.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
        SubscriptionPage()
    }
}
