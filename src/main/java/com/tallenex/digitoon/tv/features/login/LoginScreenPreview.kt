/*
 * Shows the login screen in a 720p TV preview, with default state and an action handler that
 * ignores every action.
 */
package com.tallenex.digitoon.tv.features.login

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.tallenex.digitoon.tv.common.theme.DigitoonTVAndroidV2Theme

@Preview(device = Devices.TV_720p)
@Composable
private fun LoginScreenPreview() {

    DigitoonTVAndroidV2Theme {
        LoginScreen(state = LoginUiState(), onAction = {})
    }

}
