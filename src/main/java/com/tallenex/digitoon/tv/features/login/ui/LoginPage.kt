/*
 * The page sits inside AuthPage, with a header row above two 280 dp columns placed side by side.
 * The left column keeps the typed number in remembered local state. Only the on-screen
 * NumericKeyboard edits this number, MobileNumberInput only displays it, and the button hands it
 * to the caller. The right column depends only on uiState.qrCode. The page itself only raises
 * callbacks; everything else is left to the caller. LoginMethodTitle and MobileNumberInput are
 * private text layouts with no state of their own.
 */
package com.tallenex.digitoon.tv.features.login.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.tallenex.digitoon.core.utils.convertToEnglishNumbers
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.keyboard.NumericKeyboard
import com.tallenex.digitoon.tv.common.loading.Loading
import com.tallenex.digitoon.tv.common.qr.QrCode
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.purpleNavyDark
import com.tallenex.digitoon.tv.features.login.LoginUiState
import com.tallenex.digitoon.tv.features.login.R

/**
 * The first login page: the mobile number method beside the QR code method. The QR code shows
 * once uiState.qrCode is there; until then a loader takes its place. The sign-up-with-Done action
 * is shown only when onSignUpWithDone is given.
 */
@Composable
fun LoginPage(
    uiState: LoginUiState,
    onSendPhoneNumberVerificationCode: (String) -> Unit,
    onBackClicked: () -> Unit = {},
    onSignUpWithDone: (() -> Unit)? = null
) {
    // The number lives only in this composition and not in uiState, so it starts empty again
    // whenever LoginPage leaves composition and comes back, for example after a step change, or
    // after a configuration change.
    var mobileNumber by remember { mutableStateOf("") }

    // actionContent gets null rather than an empty lambda when there is no sign-up callback.
    AuthPage(
        onBackClicked = onBackClicked,
        actionContent = if (onSignUpWithDone == null) null else {
            {
                // onSignUpWithDone is a parameter, so it is smart-cast to non-null inside this
                // branch.
                CustomizableButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.sign_up_with_done),
                    onClick = { onSignUpWithDone() }
                )
            }
        }
    ) {
        // Header row: the app icon followed by the bold title, centred.
        Row(
            modifier = Modifier.padding(top = 32.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_register_icon),
                contentDescription = stringResource(id = R.string.app_name),
                modifier = Modifier.size(40.dp)
            )
            Text(
                text = stringResource(id = R.string.login_register_title),
                modifier = Modifier.padding(start = 12.dp),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = digitoonTypography.titleSmall
            )
        }
        // SpaceEvenly splits the leftover width into equal gaps around the two 280 dp columns.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // First method: a code is sent to the typed mobile number.
            Column(
                modifier = Modifier.width(280.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top
            ) {
                LoginMethodTitle(
                    title = stringResource(id = R.string.first_method),
                    description = stringResource(id = R.string.first_method_description)
                )
                // MobileNumberInput only displays text, so the keyboard below is the only way to
                // change the number.
                MobileNumberInput(
                    modifier = Modifier.padding(top = 10.dp),
                    mobileNumber = mobileNumber
                )
                // Digits typed in another script are sent as English digits, as the code page does.
                CustomizableButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    text = stringResource(id = R.string.receive_2fa_code),
                    onClick = { onSendPhoneNumberVerificationCode(mobileNumber.convertToEnglishNumbers()) }
                )
                // The keyboard reports each pressed key as a string.
                NumericKeyboard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp),
                ) {
                    // "*" acts as backspace
                    if (it == "*")
                        // dropLast on an empty string returns an empty string, so backspace on an
                        // empty number changes nothing; every other key is appended as given.
                        mobileNumber = mobileNumber.dropLast(1)
                    else
                        mobileNumber += it
                }
            }
            // Second method: the QR code is scanned with a signed-in phone.
            Column(
                modifier = Modifier.width(280.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                LoginMethodTitle(
                    title = stringResource(id = R.string.second_method),
                    description = stringResource(id = R.string.second_method_description)
                )
                // The property is read once so that the check and the QrCode call see the same
                // value, and isNullOrEmpty smart-casts it to String in the else branch.
                val qrCode = uiState.qrCode
                // An empty code counts as no code and shows the loader, the same test the login
                // screen uses before it starts checking the code.
                if (qrCode.isNullOrEmpty()) {
                    // Given the same top padding and 200 dp size as the QR code, so the column
                    // does not shift when the code arrives.
                    Loading(
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .size(200.dp)
                    )
                } else {
                    // RoundedCornerShape(4) takes a percentage, so the corners are 4% of 200 dp,
                    // that is 8 dp, and the inner 4 dp padding leaves a white margin around the
                    // code. The logo comes from the common module's R because this file imports
                    // the feature's own R.
                    QrCode(
                        modifier = Modifier
                            .padding(top = 24.dp)
                            .size(200.dp)
                            .background(Color.White, RoundedCornerShape(4))
                            .padding(4.dp),
                        content = qrCode,
                        logo = com.tallenex.digitoon.tv.common.R.drawable.ic_logo_digitoon_minimal
                    )
                }
            }
        }
    }
}

/**
 * The method name in bold 18 sp, with its description in 14 sp 8 dp below; both are start-aligned
 * across the full column width.
 */
@Composable
private fun LoginMethodTitle(title: String, description: String) {
    Text(
        text = title,
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Start,
        style = digitoonTypography.titleSmall
    )
    Text(
        text = description,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        style = digitoonTypography.titleSmall
    )
}

/**
 * A Text styled as a 48 dp white input box with rounded corners; it cannot take focus or
 * keystrokes itself.
 */
@Composable
private fun MobileNumberInput(modifier: Modifier, mobileNumber: String) {
    // Forced left-to-right so the digits read in order inside a right-to-left layout.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // An empty number shows as an empty white box.
        Text(
            text = mobileNumber,
            modifier = modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(Color.White)
                .padding(vertical = 10.dp),
            color = purpleNavyDark,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            style = digitoonTypography.labelSmall
        )
    }
}
