package com.tallenex.digitoon.tv.features.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.tallenex.digitoon.tv.features.login.LoginUiState

/**
 * Only mobileNumber is set; every other LoginUiState field keeps its default.
 */
@Preview
@Composable
fun ConfirmationPageWithNumberPreview() {
    ConfirmationPage(
        uiState = LoginUiState(
            mobileNumber = "09123456789"
        ),
        onEvent = {}
    )
}
