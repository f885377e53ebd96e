/*
 * Acts as an (Offset) -> Unit callback that ignores the offset and calls onControlToggle.
 */
package com.tallenex.digitoon.tv.features.player.ui

import androidx.compose.ui.geometry.Offset

class ControlToggleHandler(
    private val onControlToggle: () -> Unit
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onControlToggle()
    }
}
