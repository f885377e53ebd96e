/*
 * Wraps the like callback as a function of Offset and ignores the offset on every call.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.ui.geometry.Offset

internal class ProductDetailHeaderLikeOffsetClick(
    private val onLikeClick: () -> Unit
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        onLikeClick()
    }
}
