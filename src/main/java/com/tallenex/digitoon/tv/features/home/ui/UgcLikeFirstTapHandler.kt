/*
 * Adapts a like callback to a tap handler that takes an Offset; the tap position is ignored.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.ui.geometry.Offset

private class UgcLikeFirstTapHandler(
    private val onLikeClick: () -> Unit
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onLikeClick.invoke()
    }
}
