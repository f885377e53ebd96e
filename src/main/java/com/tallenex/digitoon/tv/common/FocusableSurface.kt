package com.tallenex.digitoon.tv.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text

/**
 * Sample content for previews, usable inside any Box scope.
 */
val previewTextContent: @Composable BoxScope.() -> Unit = {
    Text(text = "Preview Text")
}
