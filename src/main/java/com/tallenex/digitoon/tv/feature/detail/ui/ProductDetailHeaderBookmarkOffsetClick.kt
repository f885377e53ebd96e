/*
 * Turns a no-argument bookmark callback into a function of Offset and ignores the offset it
 * receives.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.ui.geometry.Offset

internal class ProductDetailHeaderBookmarkOffsetClick(
    private val onBookmarkClick: () -> Unit
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        onBookmarkClick()
    }
}
