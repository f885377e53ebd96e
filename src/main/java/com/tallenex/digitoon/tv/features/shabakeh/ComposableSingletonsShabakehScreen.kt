/*
 * Holds a composable lambda that draws ShabakehScreen with an onEvent handler that ignores every
 * event.
 */
package com.tallenex.digitoon.tv.features.shabakeh

import androidx.compose.runtime.Composable

internal val sampleShabakehScreen: @Composable () -> Unit = {
    ShabakehScreen(onEvent = {})
}
