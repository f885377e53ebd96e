/*
 * Keeps an "is load completed" flag in the current back-stack entry's SavedStateHandle and
 * rebuilds the current route with its arguments filled in. Each call acts on whichever entry is
 * current at that moment, and each does nothing or returns null when there is none.
 */
package com.tallenex.digitoon.core.utils

import androidx.navigation.NavController
import kotlinx.coroutines.flow.StateFlow

const val IS_LOAD_COMPLETED = "IS_LOAD_COMPLETED"

/**
 * The flow starts at false if the key was never set, and it stays tied to this entry even after
 * navigation moves on.
 */
fun NavController.isLoadCompleteState(): StateFlow<Boolean>? =

    this.currentBackStackEntry?.savedStateHandle?.getStateFlow(IS_LOAD_COMPLETED, false)

fun NavController.setLoadComplete(isComplete: Boolean) {
    this.currentBackStackEntry?.savedStateHandle?.set(IS_LOAD_COMPLETED, isComplete)
}

fun NavController.getCurrentRoute(): String? {
    val currentBackStackEntry = this.currentBackStackEntry
    var currentRoute =
        if (currentBackStackEntry != null && currentBackStackEntry.destination != null) currentBackStackEntry.destination.route else null
    val arguments = currentBackStackEntry?.arguments
    if (currentRoute != null && arguments != null) {
        // Fill each "{key}" placeholder in the route with its argument value
        for (key in arguments.keySet()) {

            val value = arguments.get(key)
            // e.g. "detail/{id}" with id=7 becomes "detail/7"; keys without a placeholder change
            // nothing, and null values insert "null".
            currentRoute = currentRoute?.replace("{$key}", value.toString())
        }
    }
    return currentRoute
}
