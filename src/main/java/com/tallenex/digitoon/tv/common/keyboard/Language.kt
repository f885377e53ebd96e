/*
 * Lists the keyboard languages, each with the short label shown for it.
 */
package com.tallenex.digitoon.tv.common.keyboard

enum class Language(val displayName: String) {
    ENGLISH("EN"),
    PERSIAN("فا"),
    NUMERIC("01"),
}
