/*
 * Saved scroll position plus the params it was recorded with.
 */
package com.tallenex.digitoon.tv.common.widgets

internal data class KeyParams(
    val params: String = "",
    val index: Int,
    val scrollOffset: Int
)
