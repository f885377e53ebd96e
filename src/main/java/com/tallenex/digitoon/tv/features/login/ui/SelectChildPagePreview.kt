package com.tallenex.digitoon.tv.features.login.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.tallenex.digitoon.core.data.model.Child
import com.tallenex.digitoon.tv.features.login.LoginUiState

/**
 * Three children share one name, so the preview checks list layout and spacing, not distinct
 * labels; only nickname is set on each Child.
 */
@Preview
@Composable
fun SelectChildPageWithChildrenPreview() {
    SelectChildPage(
        uiState = LoginUiState(
            childList = listOf(
                Child(
                    nickname = "Ali"
                ),
                Child(
                    nickname = "Ali"
                ),
                Child(
                    nickname = "Ali"
                ),
            )
        ),
        onEvent = {}
    )
}
