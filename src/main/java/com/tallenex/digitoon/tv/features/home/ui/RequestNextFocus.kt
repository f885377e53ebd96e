/*
 * Asks the given FocusRequester to take focus; it must already be attached to a node.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.ui.focus.FocusRequester

internal fun requestNextFocus(nextFocusRequester: FocusRequester) {
    nextFocusRequester.requestFocus()
}
