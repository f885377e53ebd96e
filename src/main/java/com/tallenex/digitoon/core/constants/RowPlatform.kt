package com.tallenex.digitoon.core.constants

/**
 * The platforms a home row is meant for; the server sends the constant name in row_platform.
 */
enum class RowPlatform {
    /**
     * Matched by name to row_platform, so spelling and case must stay exact.
     */
    ALL_PLATFORM, ANDROID_TV
}
