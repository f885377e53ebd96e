/*
 * Wraps the lock callback as a function of Offset and ignores the offset on every call.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.ui.geometry.Offset

internal class ProductDetailHeaderLockOffsetClick(
    private val onLockClick: () -> Unit
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        onLockClick()
    }
}
