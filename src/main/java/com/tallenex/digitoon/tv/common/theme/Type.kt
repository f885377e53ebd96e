/*
 * Defines the text styles the TV MaterialTheme uses: one font family built from three bundled font
 * resources, and a Typography that sets all fifteen of its styles to that family.
 * DigitoonTVAndroidV2Theme passes digitoonTypography to MaterialTheme, so any text that takes a
 * typography style from the theme renders with these fonts.
 */
package com.tallenex.digitoon.tv.common.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Typography

import com.tallenex.digitoon.tv.common.R

/**
 * The first font has no explicit weight, so it registers at the default FontWeight.Normal (W400).
 * Compose matches a style's weight against these entries, so W400 styles draw with
 * iransans_normal, W500 styles with iransans_medium and Bold text with iransans_bold. Any other
 * requested weight is resolved to one of these three files.
 */
val iranSansFontFamily = FontFamily(
    Font(R.font.iransans_normal),
    Font(R.font.iransans_medium, FontWeight.Medium),
    Font(R.font.iransans_bold, FontWeight.Bold)
)

/**
 * Each style sets its weight, size, letter spacing and line height explicitly. Line height exceeds
 * size to leave room between lines: displayLarge is 57sp on a 64sp line, which keeps 7sp of
 * leading, and its -0.25sp spacing pulls glyphs slightly closer. Display, headline, titleLarge and
 * body styles use W400, while titleMedium, titleSmall and all label styles use W500 and so pick
 * the medium font.
 */
val digitoonTypography = Typography(

    displayLarge = TextStyle(

        fontWeight = FontWeight.W400,
        fontSize = 57.sp,
        letterSpacing = (-0.25).sp,
        lineHeight = 64.sp,
        fontFamily = iranSansFontFamily
    ),

    displayMedium = TextStyle(

        fontWeight = FontWeight.W400,
        fontSize = 45.sp,
        letterSpacing = 0.0.sp,
        lineHeight = 52.sp,
        fontFamily = iranSansFontFamily

    ),

    displaySmall = TextStyle(

        fontWeight = FontWeight.W400,
        fontSize = 36.sp,
        letterSpacing = 0.0.sp,
        lineHeight = 44.sp,
        fontFamily = iranSansFontFamily
    ),

    headlineLarge = TextStyle(

        fontWeight = FontWeight.W400,
        fontSize = 32.sp,
        letterSpacing = 0.0.sp,
        lineHeight = 40.sp,
        fontFamily = iranSansFontFamily
    ),

    headlineMedium = TextStyle(

        fontWeight = FontWeight.W400,
        fontSize = 28.sp,
        letterSpacing = 0.0.sp,
        lineHeight = 36.sp,
        fontFamily = iranSansFontFamily
    ),

    headlineSmall = TextStyle(

        fontWeight = FontWeight.W400,
        fontSize = 24.sp,
        letterSpacing = 0.0.sp,
        lineHeight = 32.sp,
        fontFamily = iranSansFontFamily
    ),

    titleLarge = TextStyle(

        fontWeight = FontWeight.W400,
        fontSize = 22.sp,
        letterSpacing = 0.0.sp,
        lineHeight = 28.sp,
        fontFamily = iranSansFontFamily
    ),

    titleMedium = TextStyle(

        fontWeight = FontWeight.W500,
        fontSize = 16.sp,
        letterSpacing = 0.15.sp,
        lineHeight = 24.sp,
        fontFamily = iranSansFontFamily

    ),

    titleSmall = TextStyle(

        fontWeight = FontWeight.W500,

        fontSize = 14.sp,

        letterSpacing = 0.1.sp,

        lineHeight = 20.sp,

        fontFamily = iranSansFontFamily
    ),

    labelLarge = TextStyle(

        fontWeight = FontWeight.W500,

        fontSize = 14.sp,

        letterSpacing = 0.1.sp,

        lineHeight = 20.sp,

        fontFamily = iranSansFontFamily
    ),

    labelMedium = TextStyle(

        fontWeight = FontWeight.W500,

        fontSize = 12.sp,

        letterSpacing = 0.5.sp,

        lineHeight = 16.sp,

        fontFamily = iranSansFontFamily
    ),

    labelSmall = TextStyle(

        fontWeight = FontWeight.W500,

        fontSize = 11.sp,

        letterSpacing = 0.5.sp,

        lineHeight = 16.sp,

        fontFamily = iranSansFontFamily
    ),

    bodyLarge = TextStyle(

        fontWeight = FontWeight.W400,

        fontSize = 16.sp,

        letterSpacing = 0.5.sp,

        lineHeight = 24.sp,

        fontFamily = iranSansFontFamily


    ),

    bodyMedium = TextStyle(

        fontWeight = FontWeight.W400,

        fontSize = 14.sp,

        letterSpacing = 0.25.sp,

        lineHeight = 20.sp,

        fontFamily = iranSansFontFamily
    ),

    bodySmall = TextStyle(

        fontWeight = FontWeight.W400,

        fontSize = 12.sp,

        letterSpacing = 0.4.sp,

        lineHeight = 16.sp,

        fontFamily = iranSansFontFamily
    )
)
