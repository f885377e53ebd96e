/*
 * Shows LoginPage in the Compose tooling preview with a default LoginUiState.
 */
package com.tallenex.digitoon.tv.features.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.tallenex.digitoon.tv.features.login.LoginUiState

@Preview
@Composable
fun LoginPagePreview() {
    // The send-code callback does nothing.
    LoginPage(
        uiState = LoginUiState(),
        onSendPhoneNumberVerificationCode = {}
    )
}
