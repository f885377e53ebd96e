/*
 * Stores a composable lambda that renders SupportPage with a fixed extraParam string.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.runtime.Composable

internal val sampleSupportPage: @Composable () -> Unit = {
    SupportPage(extraParam = "123456")
}
