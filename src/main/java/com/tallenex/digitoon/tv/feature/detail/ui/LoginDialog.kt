/*
 * Shows a modal prompt telling the viewer they are not logged in, with a login button and a close
 * button. LoginDialog hands both outcomes back to the caller. Choosing login runs onLoginClicked,
 * while the close button and any platform dismissal, such as back, both run onDismissRequest. The
 * dialog never hides itself; it stays on screen for as long as the caller keeps composing it.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text

import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.common.theme.sliderGradiant
import com.tallenex.digitoon.tv.features.detail.R

/**
 * Holds no state of its own, so the caller must stop composing it from its callbacks. Otherwise
 * pressing login leaves the prompt showing.
 */
@Composable
fun LoginDialog(
    onDismissRequest: () -> Unit,
    onLoginClicked: () -> Unit,
) {
    // With usePlatformDefaultWidth set to false, the platform's default width limits no longer
    // apply, so the fractional size below is measured against the whole window.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // fillMaxSize(0.35f) takes 35% of both window width and height, so a 1920x1080 window
        // gives about 672x378 pixels. Padding comes after background, so the gradient fills the
        // whole rounded panel and the content sits 24dp inside it.
        Box(
            modifier = Modifier
                .fillMaxSize(0.35f)
                .background(
                    sliderGradiant,
                    RoundedCornerShape(16.dp)
                )
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // The column fills the panel's width so that horizontal centering puts the message and
            // the button row in the middle of the panel.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The explicit color, size, weight and line height override the matching values
                // from titleMedium. Start alignment only shows when the message wraps onto several
                // lines.
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = stringResource(id = R.string.user_not_logged_in),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    lineHeight = 36.sp,
                    style = digitoonTypography.titleMedium,
                )

                // The row only wraps its two buttons, so the column centers them as one group.
                Row(
                    modifier = Modifier.padding(top = 32.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The container stays transparent until focused, so the orange fill marks
                    // which button the D-pad is on.
                    CustomizableButton(
                        modifier = Modifier.width(100.dp),
                        text = stringResource(R.string.login_button),
                        colors = ButtonDefaults.colors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,
                            focusedContainerColor = orange,
                            focusedContentColor = Color.White,
                        ),
                        shape = ButtonDefaults.shape(
                            shape = RoundedCornerShape(24),
                        ),
                        onClick = {
                            onLoginClicked()
                        },
                    )

                    // Width is applied before padding, so the 12dp gap comes out of the 100dp.
                    // This leaves 88dp for the close button's content, while the login button gets
                    // the full 100dp.
                    CustomizableButton(
                        modifier = Modifier
                            .width(100.dp)
                            .padding(start = 12.dp),
                        text = stringResource(R.string.close_button),
                        colors = ButtonDefaults.colors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,
                            focusedContainerColor = orange,
                            focusedContentColor = Color.White,
                        ),
                        shape = ButtonDefaults.shape(
                            shape = RoundedCornerShape(24),
                        ),
                        onClick = {
                            onDismissRequest()
                        },
                    )
                }
            }

        }
    }
}
