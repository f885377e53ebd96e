/*
 * Shows a modal prompt for users without a subscription, with one action button and one close
 * button. On first composition it sends DetailEvent.IsUserLoggedIn through onEvent, carrying a
 * callback that writes into local login state. That state sets both the action button's label and
 * which of onLoginClicked or onSubscriptionClicked it calls. Dismissal, whether from the dialog
 * itself or from the close button, goes to onDismissRequest.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.tallenex.digitoon.tv.feature.detail.DetailEvent
import com.tallenex.digitoon.tv.features.detail.R

@Composable
fun SubscriptionDialog(
    onEvent: (DetailEvent) -> Unit,
    onDismissRequest: () -> Unit,
    onLoginClicked: () -> Unit,
    onSubscriptionClicked: () -> Unit
) {
    // Starts as false, so until the callback reports true the action button reads as login and
    // routes to onLoginClicked. The value is remembered only while the dialog stays in
    // composition.
    var isUserLoggedIn by remember { mutableStateOf(false) }
    // The Unit key makes this run once when the dialog enters composition, not on each
    // recomposition, so the login query is not re-sent when the state changes.
    LaunchedEffect(Unit) {
        // The lambda only assigns the remembered state, so the dialog updates only if the event's
        // receiver calls it. Each call, for example with true, recomposes the button into its
        // subscription form.
        onEvent(
            DetailEvent.IsUserLoggedIn(
                isLoggedIn = {
                    isUserLoggedIn = it
                }
            )
        )
    }
    // With usePlatformDefaultWidth set to false, the Box's own fraction sizing sets the dialog
    // width instead of the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // fillMaxSize(0.35f) takes 35% of the available width and height. The background comes
        // before the padding, so the 24dp inset sits inside the rounded gradient.
        Box(
            modifier = Modifier
                .fillMaxSize(0.35f)
                .background(
                    color = sliderGradiant,
                    RoundedCornerShape(16.dp)
                )
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.user_has_not_subscription),
                    modifier = Modifier.padding(top = 4.dp),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    lineHeight = 36.sp,
                    style = digitoonTypography.titleMedium
                )
                Row(
                    modifier = Modifier.padding(top = 32.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The label and onClick both read isUserLoggedIn from the same composition, so
                    // the shown text always matches the callback that runs.
                    CustomizableButton(
                        modifier = Modifier.width(100.dp),
                        text = stringResource(
                            id = if (isUserLoggedIn) {
                                R.string.buy_subscription
                            } else {
                                R.string.login_button
                            }
                        ),
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(24)),
                        colors =
                        ButtonDefaults.colors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,
                            focusedContainerColor = orange,
                            focusedContentColor = Color.White
                        ),
                        onClick = {
                            if (isUserLoggedIn) {
                                // Reached only once the callback has reported a logged-in user;
                                // before that, the same press goes to onLoginClicked.
                                onSubscriptionClicked()
                            } else {
                                onLoginClicked()
                            }
                        }
                    )
                    // Padding follows width here, so the 12dp start inset is taken out of the
                    // 100dp. That gives a 12dp gap after the first button and leaves 88dp for this
                    // button.
                    CustomizableButton(
                        modifier = Modifier
                            .width(100.dp)
                            .padding(start = 12.dp),
                        text = stringResource(id = R.string.close_button),
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(24)),
                        colors =
                        ButtonDefaults.colors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,
                            focusedContainerColor = orange,
                            focusedContentColor = Color.White
                        ),
                        onClick = onDismissRequest
                    )
                }
            }
        }
    }
}
