/*
 * Builds the body of a subscription guide screen as a composable lambda with a ColumnScope
 * receiver, so it has to be invoked inside a Column. A centered inner column stacks a title, a
 * description, a web address line and a QR code that encodes the same address. Below it, a row
 * lays out three numbered steps. Every text except the address comes from string resources, and
 * each step gets its own number, label, accent color and icon.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.tallenex.digitoon.tv.common.qr.QrCode
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.guide.R

internal val subscriptionPageContent: @Composable ColumnScope.() -> Unit = {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The explicit fontSize and lineHeight take precedence over the values in titleMedium, so
        // only the style's remaining attributes apply here.
        Text(
            text = stringResource(id = R.string.subscription_title),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = digitoonTypography.titleMedium,
            lineHeight = 36.sp
        )

        Text(
            text = stringResource(id = R.string.subscription_description),
            color = Color.White,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            style = digitoonTypography.titleMedium,
            lineHeight = 36.sp,
            modifier = Modifier.padding(top = 16.dp)
        )

        // This literal must match the QR content further down; if only one is changed, the link a
        // viewer scans differs from the one printed on screen.
        Text(
            text = "www.kids-tv.example/subscription",
            color = Color.White,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            style = digitoonTypography.titleMedium,
            lineHeight = 36.sp,
            modifier = Modifier.padding(top = 12.dp)
        )

        // Modifier order matters: the first padding spaces the code from the text, size fixes a
        // 200dp box, and background paints a white card with corners at 4 percent. The inner 4dp
        // padding then insets the code, so the code itself is drawn at 192dp.
        QrCode(
            content = "www.kids-tv.example/subscription",
            logo = com.tallenex.digitoon.tv.common.R.drawable.ic_logo_digitoon_minimal,
            modifier = Modifier
                .padding(top = 48.dp)
                .size(200.dp)
                .background(Color.White, RoundedCornerShape(4))
                .padding(4.dp)
        )
    }

    Row(
        modifier = Modifier
            .padding(top = 48.dp, bottom = 24.dp)
            .fillMaxWidth(0.85f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // SpaceBetween over 85 percent of the width pins step 1 to the left edge and step 3 to the
        // right edge, with step 2 centered between them.
        SubscriptionStep(1, stringResource(id = R.string.subscription_step_1), Color(0xFF70E000), R.drawable.ic_subscription_1)
        SubscriptionStep(2, stringResource(id = R.string.subscription_step_2), Color(0xFFCF42FF), R.drawable.ic_subscription_2)
        SubscriptionStep(3, stringResource(id = R.string.subscription_step_3), Color(0xFFFF772C), R.drawable.ic_subscription_3)
    }
}
