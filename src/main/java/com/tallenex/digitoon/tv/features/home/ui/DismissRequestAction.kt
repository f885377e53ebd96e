/*
 * Wraps a dismiss callback as a function object that forwards each call.
 */
package com.tallenex.digitoon.tv.features.home.ui

private class DismissRequestAction(
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onDismissRequest()
    }
}
