/*
 * Shows AuthPage in the Compose tooling preview with placeholder content.
 */
package com.tallenex.digitoon.tv.features.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.tv.material3.Text

@Preview
@Composable
fun AuthPageSamplePreview() {
    // Both slots get the same white placeholder text, and onBackClicked does nothing, so nothing
    // navigates.
    AuthPage(
        actionContent = { Text(text = "Sample Text", color = Color.White) },
        content = { Text(text = "Sample Text", color = Color.White) },
        onBackClicked = {}
    )
}
