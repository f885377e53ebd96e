/*
 * Wraps a Compose mutableStateOf so that every write prints the old and new values to stdout
 * before storing; destructuring and the setter lambda both go through the same value property.
 */
package com.tallenex.digitoon.core.utils

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class DebugMutableState<T>(initialValue: T) : MutableState<T> {
    private val state = mutableStateOf(initialValue)
    override var value: T
        get() = state.value
        set(value) {
            println("State changed from ${state.value} to $value")
            state.value = value
        }

    override fun component1(): T {
        return value
    }

    override fun component2(): (T) -> Unit {
        return {
            value = it
        }
    }
}
