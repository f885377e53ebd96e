/*
 * Wraps the previous-UGC callback as a function object that forwards each call.
 */
package com.tallenex.digitoon.tv.features.home.ui

private class PreviousUgcAction(
    private val onPreviousUgc: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onPreviousUgc()
    }
}
