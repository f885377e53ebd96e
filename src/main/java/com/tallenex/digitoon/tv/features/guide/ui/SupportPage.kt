/*
 * Builds a support screen by filling a GuidePage wrapper with one centred column. The column holds
 * a title and a description, then a contact link shown both as text and as a QR code. Below those
 * sit an email entry and a call entry side by side, and last a white footer bar with a version
 * label and the caller-supplied extraParam. The only outside state is the optional NavController:
 * back clicks call navigateUp on it and do nothing when it is null. The preview renders the page
 * right-to-left with a sample id.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.tv.material3.Text

import com.tallenex.digitoon.core.utils.convertToPersianNumbers
import com.tallenex.digitoon.tv.common.qr.QrCode
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.purpleNavy
import com.tallenex.digitoon.tv.features.guide.R

/**
 * controller defaults to null so the page can be composed without a navigation graph, as the
 * preview does. extraParam is shown only in the footer bar.
 */
@Composable
internal fun SupportPage(
    controller: NavController? = null,
    extraParam: String
) {
    // The safe call makes back a no-op when no controller is given, instead of throwing.
    GuidePage(
        onBackClicked = { controller?.navigateUp() }
    ) {
        // fillMaxSize with centred vertical arrangement and horizontal alignment puts the whole
        // stack in the middle of GuidePage's content area, whatever its height.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // fontSize, lineHeight and fontWeight passed directly to Text take precedence over the
            // matching values in titleMedium, so only the other style values still apply.
            Text(
                text = stringResource(R.string.support_title),
                style = digitoonTypography.titleMedium,
                color = Color.White,
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
                lineHeight = 36.sp
            )
            Text(
                text = stringResource(R.string.support_description),
                modifier = Modifier.padding(top = 12.dp),
                style = digitoonTypography.titleMedium,
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 36.sp
            )
            // This text must match the QrCode content below, or the printed link and the scanned
            // one will differ.
            Text(
                text = "https://www.kidsvideo.example/contact-us",
                modifier = Modifier.padding(top = 12.dp),
                style = digitoonTypography.titleMedium,
                color = Color.White,
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                lineHeight = 36.sp
            )

            // Modifier order sets the look here. The outer padding adds a 24dp gap, size fixes a
            // 200dp square that includes the white background, and the inner 4dp padding leaves a
            // white border around the code. RoundedCornerShape with an Int is a percent, so 4
            // gives corners of 8dp on 200dp.
            QrCode(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .size(200.dp)
                    .background(Color.White, shape = RoundedCornerShape(4))
                    .padding(4.dp),
                content = "https://www.kidsvideo.example/contact-us",
                logo = com.tallenex.digitoon.tv.common.R.drawable.ic_logo_digitoon_minimal
            )

            // The row fills 75% of the centred column. SpaceBetween pushes the email group to the
            // start edge and the call group to the end edge. Under RTL, start is the right side,
            // so email appears on the right.
            Row(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(0.75f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each icon is fixed at 32dp. The text's start padding puts the 12dp gap after
                    // the icon in reading direction, so it flips correctly under RTL.
                    Image(
                        painter = painterResource(id = R.drawable.ic_support_email),
                        contentDescription = "Email Support",
                        modifier = Modifier.size(32.dp)
                    )
                    Text(
                        text = stringResource(R.string.support_email),
                        modifier = Modifier.padding(start = 12.dp),
                        style = digitoonTypography.titleMedium,
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Bold
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_support_call),
                        contentDescription = "Call Support",
                        modifier = Modifier.size(32.dp)
                    )
                    Text(
                        text = stringResource(R.string.support_call),
                        modifier = Modifier.padding(start = 12.dp),
                        style = digitoonTypography.titleMedium,
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // clip comes before background so the white fill follows the 18dp rounded corners. The
            // padding after background sits inside the white area.
            Row(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .fillMaxWidth(0.85f)
                    .clip(shape = RoundedCornerShape(18.dp))
                    .background(Color.White)
                    .padding(horizontal = 24.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The version is a literal in this file and passes through convertToPersianNumbers
                // before display.
                Text(
                    text = "نسخه: ${"2.3.8".convertToPersianNumbers()}",
                    style = digitoonTypography.titleMedium,
                    color = purpleNavy,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold
                )
                // With an empty extraParam only the label is shown.
                Text(
                    text  = "DG-ID: ${extraParam.convertToPersianNumbers()}",
                    style = digitoonTypography.titleMedium,
                    color = purpleNavy,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

@Preview
@Composable
fun SupportPagePreview() {
    // Rtl mirrors every Start alignment, start padding and Row order in the preview. SupportPage
    // sets no direction itself, so at runtime it follows the surrounding LocalLayoutDirection.
    CompositionLocalProvider(value = LocalLayoutDirection provides LayoutDirection.Rtl) {
        SupportPage(extraParam = "12345")
    }
}
