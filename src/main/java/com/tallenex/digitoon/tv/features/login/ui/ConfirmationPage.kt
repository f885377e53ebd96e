/*
 * Shows the login step where the user enters a five-digit confirmation code with an on-screen
 * numeric keyboard, under a one-minute resend countdown and next to a button for going back to
 * edit the number. ConfirmationPage holds the typed code in local state, and ConfirmationCodeInput
 * draws it one box per digit. The code is handed to confirmLogin every time it changes and again
 * when the confirm button is pressed. confirmLogin acts only once the code has five characters: it
 * sends GetLocalUser, and inside that callback it sends MobileLoginStep2 with the user's device
 * id. Resending follows the same GetLocalUser callback pattern with MobileLoginStep1 and restarts
 * the countdown.
 */
package com.tallenex.digitoon.tv.features.login.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import kotlinx.coroutines.delay

import com.tallenex.digitoon.core.utils.convertToEnglishNumbers
import com.tallenex.digitoon.core.utils.formatTime
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.keyboard.NumericKeyboard
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.common.theme.purpleNavyDark
import com.tallenex.digitoon.tv.features.login.LoginEvent
import com.tallenex.digitoon.tv.features.login.LoginStep
import com.tallenex.digitoon.tv.features.login.LoginUiState
import com.tallenex.digitoon.tv.features.login.R

@Composable
fun ConfirmationPage(uiState: LoginUiState, onEvent: (LoginEvent) -> Unit) {
    // The typed code lives only in this composable's remembered state, so it starts empty again
    // whenever the page re-enters composition.
    var confirmationCode by remember { mutableStateOf("") }
    var countDownTimer by remember { mutableLongStateOf(60) }

    // The countdown is keyed on its own value. Each decrement changes the key, which cancels this
    // effect and relaunches it for another one-second wait. Starting from 60, it reaches 0 after
    // about sixty seconds, and at 0 the chain stops until the resend link sets it back to 60.
    LaunchedEffect(countDownTimer) {
        if (countDownTimer > 0) {
            delay(1000)
            countDownTimer--
        }
    }

    // This runs on first composition with an empty code and again after every keystroke. Because
    // confirmLogin ignores codes shorter than five characters, the code is submitted automatically
    // the moment the fifth digit is typed. Deleting a digit and typing it again submits the code
    // again.
    LaunchedEffect(confirmationCode) {
        confirmLogin(uiState.mobileNumber ?: "", confirmationCode, onEvent)
    }

    // The back action and the edit button below send the same GoToStep(MOBILE_STEP_1) event.
    AuthPage(onBackClicked = { onEvent(LoginEvent.GoToStep(LoginStep.MOBILE_STEP_1)) }) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(id = R.string.login_confirmation_title),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = digitoonTypography.titleSmall
            )
            // The mobile number is filled into the message, or an empty string is used when the
            // state has no number.
            Text(
                text = stringResource(
                    id = R.string.login_mobile_number_confirmation_sent,
                    uiState.mobileNumber ?: ""
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 48.dp, bottom = 32.dp),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = digitoonTypography.titleSmall
            )
            Column(
                modifier = Modifier
                    .width(280.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = stringResource(id = R.string.login_mobile_confirmation_code),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start,
                    style = digitoonTypography.titleSmall
                )
                // The length of 5 has to match the take(5) in the keyboard handler and the length
                // check in confirmLogin. Changing one of the three without the others breaks
                // either entry or submission.
                ConfirmationCodeInput(
                    modifier = Modifier.padding(top = 10.dp),
                    codeLength = 5,
                    codeInput = confirmationCode
                )
                // A manual press resubmits the current code under the same five-character rule, so
                // pressing it with a partial code does nothing.
                CustomizableButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    onClick = { confirmLogin(uiState.mobileNumber ?: "", confirmationCode, onEvent) },
                    text = stringResource(id = R.string.login_mobile_confirm),
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The timer text shows while the count is above zero, and the resend link
                    // replaces it at zero.
                    if (countDownTimer > 0)
                        Text(
                            text = stringResource(
                                id = R.string.login_mobile_confirmation_timer,
                                formatTime(countDownTimer)
                            ),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            style = digitoonTypography.titleSmall
                        )
                    else {
                        // This focus flag is remembered inside the else branch, so it starts as
                        // false each time the resend link reappears.
                        var isResendFocused by remember { mutableStateOf(false) }
                        Text(
                            text = stringResource(id = R.string.login_mobile_resend_code),
                            modifier = Modifier
                                .onFocusChanged { isResendFocused = it.isFocused }
                                .focusable()
                                .clickable {
                                    // Setting the count back to 60 changes the LaunchedEffect key.
                                    // That restarts the countdown and hides this link at once,
                                    // before any result of the resend request is known.
                                    countDownTimer = 60
                                    // The resend request needs the device id, so MobileLoginStep1
                                    // with resend = true is sent only from inside the GetLocalUser
                                    // callback. A missing user or device id becomes an empty
                                    // string.
                                    onEvent(
                                        LoginEvent.GetLocalUser { user ->
                                            onEvent(
                                                LoginEvent.MobileLoginStep1(
                                                    mobileNumber = uiState.mobileNumber ?: "",
                                                    deviceId = user?.deviceId ?: "",
                                                    resend = true
                                                )
                                            )
                                        }
                                    )
                                },
                            color = if (isResendFocused) orange else Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start,
                            style = digitoonTypography.titleSmall
                        )
                    }
                    // The edit button returns to the mobile-number step, just as the back action
                    // does.
                    CustomizableButton(
                        modifier = Modifier.width(130.dp),
                        text = stringResource(id = R.string.login_mobile_edit),
                        fontSize = 12.sp,
                        colors = ButtonDefaults.colors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,
                            focusedContainerColor = orange,
                            focusedContentColor = Color.White
                        ),
                        onClick = { onEvent(LoginEvent.GoToStep(LoginStep.MOBILE_STEP_1)) }
                    )
                }
                NumericKeyboard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp),
                ) {
                    // "*" acts as backspace
                    if (it == "*")
                        // dropLast(1) on an empty string returns an empty string, so pressing
                        // backspace with nothing typed is harmless.
                        confirmationCode = confirmationCode.dropLast(1)
                    else
                        // The code has five digits; keys past them are ignored.
                        confirmationCode = (confirmationCode + it).take(5)
                }
            }
        }
    }
}

/**
 * Draws codeLength white 48dp boxes, and each box shows the character of codeInput at its index or
 * nothing.
 */
@Composable
fun ConfirmationCodeInput(
    modifier: Modifier,
    codeLength: Int,
    codeInput: String
) {
    // The layout direction is forced to left-to-right so the digits read in typing order even
    // inside a right-to-left layout, such as the one the preview uses.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Every box except the last gets 10dp of end padding, so five boxes take 5 × 48 + 4 ×
            // 10 = 280dp, exactly the width of the parent column. A codeLength of 0 or less draws
            // no boxes.
            for (i in 0..<codeLength) {
                Row(
                    modifier = Modifier
                        .padding(end = if (i != codeLength - 1) 10.dp else 0.dp)
                        .size(48.dp)
                        .clip(shape = RoundedCornerShape(4.dp))
                        .background(Color.White)
                        .padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = codeInput.getOrNull(i)?.toString() ?: "",
                        modifier = Modifier.fillMaxSize(),
                        color = purpleNavyDark,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center,
                        style = digitoonTypography.labelSmall
                    )
                }
            }
        }
    }
}

/**
 * The length check is applied to the output of convertToEnglishNumbers, not to the raw input. Five
 * or more characters pass, although the keyboard handler never builds more than five. When no
 * local user or device id is available, the request still goes out with an empty device id.
 */
fun confirmLogin(mobileNumber: String, confirmationCode: String, onEvent: (LoginEvent) -> Unit) {
    val formattedConfirmationCode = confirmationCode.convertToEnglishNumbers()
    if (formattedConfirmationCode.length < 5) return
    onEvent(LoginEvent.GetLocalUser { user ->
        onEvent(
            LoginEvent.MobileLoginStep2(
                mobileNumber = mobileNumber,
                deviceId = user?.deviceId ?: "",
                verificationCode = formattedConfirmationCode
            )
        )
    })
}

/**
 * Renders the page at 1920 by 1080 in a right-to-left layout with a default LoginUiState. The
 * no-op onEvent means nothing is submitted in the preview.
 */
@Preview(widthDp = 1920, heightDp = 1080)
@Composable
fun ConfirmationPagePreview() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        ConfirmationPage(uiState = LoginUiState(), onEvent = {})
    }
}
