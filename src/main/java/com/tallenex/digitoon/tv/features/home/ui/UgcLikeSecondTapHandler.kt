/*
 * Adapts a like callback to a second tap handler; the Offset passed in is not used.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.ui.geometry.Offset

private class UgcLikeSecondTapHandler(
    private val onLikeClick: () -> Unit
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onLikeClick.invoke()
    }
}
