/*
 * Turns the like callback into a function of Offset and ignores the offset it receives.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.ui.geometry.Offset

internal class ProductDetailHeaderLikeOffsetClickAlt(
    private val onLikeClick: () -> Unit
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        onLikeClick()
    }
}
