/*
 * Wraps the next-UGC callback as a function object that forwards each call unchanged.
 */
package com.tallenex.digitoon.tv.features.home.ui

private class NextUgcAction(
    private val onNextUgc: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onNextUgc()
    }
}
