/*
 * Turns the dislike callback into a function taking an Offset, which it ignores before calling the
 * callback.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.ui.geometry.Offset

internal class ProductDetailHeaderDislikeOffsetClickAlt(
    private val onDislikeClick: () -> Unit
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        onDislikeClick()
    }
}
