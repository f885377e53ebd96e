/*
 * Builds the app theme for TV screens: one composable picks light or dark and wraps content in two
 * layers. The outer layer publishes a Compose Material3 ColorScheme through a private composition
 * local. The inner layer is the TV MaterialTheme with its own color scheme and digitoonTypography.
 * Anything that reads the local must sit inside DigitoonTVAndroidV2Theme or ProvideDigitoonColors.
 */
package com.tallenex.digitoon.tv.common.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.darkColorScheme
import androidx.tv.material3.lightColorScheme

private val LocalDigitoonColors = staticCompositionLocalOf<ColorScheme> {
    // The local has no usable default, so reading it outside any provider throws
    // IllegalStateException from this error call.
    error("No JetsnackColorPalette provided")
}

/**
 * Every role holds orange, including the on-colors and error roles, so any two roles read from
 * this palette match.
 */
private val LightColorPalette = ColorScheme(
    primary = orange,
    onPrimary = orange,
    primaryContainer = orange,
    onPrimaryContainer = orange,
    inversePrimary = orange,
    secondary = orange,
    onSecondary = orange,
    secondaryContainer = orange,
    onSecondaryContainer = orange,
    tertiary = orange,
    onTertiary = orange,
    tertiaryContainer = orange,
    onTertiaryContainer = orange,
    background = orange,
    onBackground = orange,
    surface = orange,
    onSurface = orange,
    surfaceVariant = orange,
    onSurfaceVariant = orange,
    surfaceTint = orange,
    inverseSurface = orange,
    inverseOnSurface = orange,
    error = orange,
    onError = orange,
    errorContainer = orange,
    onErrorContainer = orange,
    outline = orange,
    outlineVariant = orange,
    scrim = orange,
    surfaceBright = orange,
    surfaceContainer = orange,
    surfaceContainerHigh = orange,
    surfaceContainerHighest = orange,
    surfaceContainerLow = orange,
    surfaceContainerLowest = orange,
    surfaceDim = orange,
)

/**
 * Every role holds the same orange as in LightColorPalette, so dark mode swaps the provided object
 * but changes no color read from it.
 */
private val DarkColorPalette = ColorScheme(
    primary = orange,
    onPrimary = orange,
    primaryContainer = orange,
    onPrimaryContainer = orange,
    inversePrimary = orange,
    secondary = orange,
    onSecondary = orange,
    secondaryContainer = orange,
    onSecondaryContainer = orange,
    tertiary = orange,
    onTertiary = orange,
    tertiaryContainer = orange,
    onTertiaryContainer = orange,
    background = orange,
    onBackground = orange,
    surface = orange,
    onSurface = orange,
    surfaceVariant = orange,
    onSurfaceVariant = orange,
    surfaceTint = orange,
    inverseSurface = orange,
    inverseOnSurface = orange,
    error = orange,
    onError = orange,
    errorContainer = orange,
    onErrorContainer = orange,
    outline = orange,
    outlineVariant = orange,
    scrim = orange,
    surfaceBright = orange,
    surfaceContainer = orange,
    surfaceContainerHigh = orange,
    surfaceContainerHighest = orange,
    surfaceContainerLow = orange,
    surfaceContainerLowest = orange,
    surfaceDim = orange,
)

@Composable
fun DigitoonTVAndroidV2Theme(
    isInDarkTheme: Boolean = isSystemInDarkTheme(),

    content: @Composable () -> Unit
) {
    // With dark mode on, MaterialTheme gets primary orange, secondary PurpleGrey80 and tertiary
    // Pink80, and the other roles keep the TV darkColorScheme defaults; isInDarkTheme follows the
    // system setting unless a caller passes a value.
    val colorScheme = when {
        isInDarkTheme -> darkColorScheme(
            primary = orange,
            secondary = PurpleGrey80,
            tertiary = Pink80
        )

        else -> lightColorScheme(
            primary = Purple40,
            secondary = PurpleGrey40,
            tertiary = Pink40
        )
    }


    // The same flag picks the local palette, so both layers agree on light versus dark, and
    // wrapping MaterialTheme lets content read both.
    ProvideDigitoonColors(if (isInDarkTheme) DarkColorPalette else LightColorPalette) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = digitoonTypography,
            content = content
        )
    }


}


/**
 * This can also be called on its own to give a subtree another ColorScheme, and the innermost
 * provider wins for its content.
 */
@Composable
fun ProvideDigitoonColors(
    colors: ColorScheme,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalDigitoonColors provides colors,
        content = content
    )
}
