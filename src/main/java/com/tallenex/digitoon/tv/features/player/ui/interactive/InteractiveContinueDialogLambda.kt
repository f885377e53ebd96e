/*
 * Exposes a stored composable lambda, so callers can render the continue dialog without supplying
 * handlers.
 */
package com.tallenex.digitoon.tv.features.player.ui.interactive

import androidx.compose.runtime.Composable

/** Shows InteractiveContinueDialog with no-op callbacks. */
val sampleInteractiveContinueDialog: @Composable () -> Unit = @Composable {
    // Both arguments are passed by position, so they follow the dialog's parameter order.
    InteractiveContinueDialog({}, {})
}
