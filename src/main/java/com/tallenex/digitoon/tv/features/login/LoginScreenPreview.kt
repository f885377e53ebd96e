package com.tallenex.digitoon.tv.features.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

@Preview(device = Devices.TV_720p)
@Composable
private fun LoginScreenPreview() {

    DigitoonTheme {
        LoginScreen(uiState = LoginUiState(), loginEvent = {})
    }

}
