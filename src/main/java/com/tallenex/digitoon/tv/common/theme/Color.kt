/*
 * Colours shared across the TV screens. The first byte of each ARGB literal is alpha, so FF values
 * are opaque and smaller ones let what is behind show through.
 */
package com.tallenex.digitoon.tv.common.theme

import androidx.compose.ui.graphics.Color

// The app's palette: a dark purple-navy background with orange for focus and accents.
val orange = Color(0xFFFF8A00)
val lightOrange = Color(0xFFFFB35C)
val background = Color(0xFF1B1733)
val purpleNavy = Color(0xFF7C60C8)
val purpleNavyDark = Color(0xFF150F2E)
val sliderGradiant = Color(0xFF1B1733)
/**
 * The same RGB as background, at alpha 0xB3, about 70% opacity, for the middle of a slider
 * gradient.
 */
val sliderGradiantMiddle = Color(0xB31B1733)
/**
 * Black at alpha 0x99, about 60% opacity, behind the player controls.
 */
val playerControlBackground = Color(0x99000000)
val halfWhite = Color(0x80FFFFFF)
val keyboardBackground = Color(0xFF2B2155)
val gray = Color(0xFF9E9E9E)
val alphaGray = Color(0x669E9E9E)
val unselectedColor = Color(0xFFBDBDBD)
val focusedColor = Color(0xFF3A2F70)

val Purple40 = Color(0xFF6650A4)
val PurpleGrey40 = Color(0xFF625B71)
val Pink40 = Color(0xFF7D5260)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)
