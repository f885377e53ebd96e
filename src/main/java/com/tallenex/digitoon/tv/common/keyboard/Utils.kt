package com.tallenex.digitoon.tv.common.keyboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Calls [onChange] with the latest [value] once it has stayed unchanged for [delayMillis];
 * a newer value cancels the pending call.
 */
@Composable
fun <T> useDebounce(
    value: T,
    delayMillis: Long = 300,
    scope: CoroutineScope = rememberCoroutineScope(),
    onChange: (T) -> Unit
): T {
    val latestValue = rememberUpdatedState(value)
    // Keying on the value disposes the previous effect, cancelling its pending job, whenever the
    // value changes.
    DisposableEffect(latestValue.value) {
        val newJob = scope.launch {
            delay(delayMillis)
            // Reads the latest state at firing time rather than the captured value.
            onChange(latestValue.value)
        }
        onDispose {
            newJob.cancel()
        }

    }
    // Returns the current value immediately; only onChange is delayed.
    return latestValue.value
}
