package com.tallenex.digitoon.core.constants

/**
 * How a home row is drawn; the server sends the constant name in row_mode.
 */
enum class RowMode {
    /**
     * Parsed by name, so each constant must match the server's string exactly; order is free.
     */
    FixedSlider, NormalList, FeatureList, FeatureSingle, Category, UgcFun, Banner, Intent, TVProgram
}
