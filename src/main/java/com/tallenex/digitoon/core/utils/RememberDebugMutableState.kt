/*
 * Remembered once per call site, so later initialValue changes are ignored.
 */
package com.tallenex.digitoon.core.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun <T> rememberDebugMutableState(initialValue: T): DebugMutableState<T> =
    remember {
        DebugMutableState(initialValue)
    }
