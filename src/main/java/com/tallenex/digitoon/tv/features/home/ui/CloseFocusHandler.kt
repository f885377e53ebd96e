/*
 * Swaps the close button's icon on focus changes: each callback writes the focused or unfocused
 * drawable id into the shared MutableIntState that the UI reads.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.focus.FocusState
import com.tallenex.digitoon.tv.features.home.R

private class CloseFocusHandler(
    private val closeImageResId: MutableIntState
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        val closeIcon = if (focusState.isFocused) {
            R.drawable.ic_ugc_close_focused
        } else {
            R.drawable.ic_ugc_close_unfocused
        }
        closeImageResId.intValue = closeIcon
    }
}
