// Stands in for the theme part of androidx.tv:tv-material (MaterialTheme, ColorScheme,
// lightColorScheme/darkColorScheme, Typography, Shapes, ExperimentalTvMaterial3Api), which the
// package registry does not serve. Built on androidx.compose.material3: the default palettes are
// read from material3's baseline schemes, Typography and Shapes are material3's classes, and the
// theme's body text style reaches Text through material3's LocalTextStyle.
package androidx.tv.material3

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse

/** Marks tv-material APIs that may still change. */
@RequiresOptIn(
    message = "This tv-material API is experimental and is likely to change or to be removed in the future.",
    level = RequiresOptIn.Level.WARNING
)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalTvMaterial3Api

/** The type scale of the tv theme: the same fifteen roles as material3's. */
typealias Typography = androidx.compose.material3.Typography

/** The shape scale of the tv theme: extraSmall 4dp up to extraLarge 28dp, as material3's. */
typealias Shapes = androidx.compose.material3.Shapes

/**
 * The colour roles of the tv theme. Besides the material3 roles it has [border] and
 * [borderVariant], which the focused-disabled borders of clickable surfaces use.
 */
@Immutable
class ColorScheme(
    val primary: Color,
    val onPrimary: Color,
    val primaryContainer: Color,
    val onPrimaryContainer: Color,
    val inversePrimary: Color,
    val secondary: Color,
    val onSecondary: Color,
    val secondaryContainer: Color,
    val onSecondaryContainer: Color,
    val tertiary: Color,
    val onTertiary: Color,
    val tertiaryContainer: Color,
    val onTertiaryContainer: Color,
    val background: Color,
    val onBackground: Color,
    val surface: Color,
    val onSurface: Color,
    val surfaceVariant: Color,
    val onSurfaceVariant: Color,
    val surfaceTint: Color,
    val inverseSurface: Color,
    val inverseOnSurface: Color,
    val error: Color,
    val onError: Color,
    val errorContainer: Color,
    val onErrorContainer: Color,
    val border: Color,
    val borderVariant: Color,
    val scrim: Color,
) {
    /**
     * Names only some of the roles, unlike the library's toString, which lists every colour role.
     */
    override fun toString(): String =
        "ColorScheme(primary=$primary, onPrimary=$onPrimary, secondary=$secondary, " +
            "tertiary=$tertiary, background=$background, surface=$surface, onSurface=$onSurface, " +
            "inverseSurface=$inverseSurface, border=$border)"
}

private val BaselineLight = androidx.compose.material3.lightColorScheme()
private val BaselineDark = androidx.compose.material3.darkColorScheme()

/** A light tv colour scheme; every role not given keeps the baseline light value. */
fun lightColorScheme(
    primary: Color = BaselineLight.primary,
    onPrimary: Color = BaselineLight.onPrimary,
    primaryContainer: Color = BaselineLight.primaryContainer,
    onPrimaryContainer: Color = BaselineLight.onPrimaryContainer,
    inversePrimary: Color = BaselineLight.inversePrimary,
    secondary: Color = BaselineLight.secondary,
    onSecondary: Color = BaselineLight.onSecondary,
    secondaryContainer: Color = BaselineLight.secondaryContainer,
    onSecondaryContainer: Color = BaselineLight.onSecondaryContainer,
    tertiary: Color = BaselineLight.tertiary,
    onTertiary: Color = BaselineLight.onTertiary,
    tertiaryContainer: Color = BaselineLight.tertiaryContainer,
    onTertiaryContainer: Color = BaselineLight.onTertiaryContainer,
    background: Color = BaselineLight.background,
    onBackground: Color = BaselineLight.onBackground,
    surface: Color = BaselineLight.surface,
    onSurface: Color = BaselineLight.onSurface,
    surfaceVariant: Color = BaselineLight.surfaceVariant,
    onSurfaceVariant: Color = BaselineLight.onSurfaceVariant,
    surfaceTint: Color = primary,
    inverseSurface: Color = BaselineLight.inverseSurface,
    inverseOnSurface: Color = BaselineLight.inverseOnSurface,
    error: Color = BaselineLight.error,
    onError: Color = BaselineLight.onError,
    errorContainer: Color = BaselineLight.errorContainer,
    onErrorContainer: Color = BaselineLight.onErrorContainer,
    border: Color = BaselineLight.outline,
    borderVariant: Color = BaselineLight.outlineVariant,
    scrim: Color = BaselineLight.scrim,
): ColorScheme = ColorScheme(
    primary = primary,
    onPrimary = onPrimary,
    primaryContainer = primaryContainer,
    onPrimaryContainer = onPrimaryContainer,
    inversePrimary = inversePrimary,
    secondary = secondary,
    onSecondary = onSecondary,
    secondaryContainer = secondaryContainer,
    onSecondaryContainer = onSecondaryContainer,
    tertiary = tertiary,
    onTertiary = onTertiary,
    tertiaryContainer = tertiaryContainer,
    onTertiaryContainer = onTertiaryContainer,
    background = background,
    onBackground = onBackground,
    surface = surface,
    onSurface = onSurface,
    surfaceVariant = surfaceVariant,
    onSurfaceVariant = onSurfaceVariant,
    surfaceTint = surfaceTint,
    inverseSurface = inverseSurface,
    inverseOnSurface = inverseOnSurface,
    error = error,
    onError = onError,
    errorContainer = errorContainer,
    onErrorContainer = onErrorContainer,
    border = border,
    borderVariant = borderVariant,
    scrim = scrim,
)

/** A dark tv colour scheme; every role not given keeps the baseline dark value. */
fun darkColorScheme(
    primary: Color = BaselineDark.primary,
    onPrimary: Color = BaselineDark.onPrimary,
    primaryContainer: Color = BaselineDark.primaryContainer,
    onPrimaryContainer: Color = BaselineDark.onPrimaryContainer,
    inversePrimary: Color = BaselineDark.inversePrimary,
    secondary: Color = BaselineDark.secondary,
    onSecondary: Color = BaselineDark.onSecondary,
    secondaryContainer: Color = BaselineDark.secondaryContainer,
    onSecondaryContainer: Color = BaselineDark.onSecondaryContainer,
    tertiary: Color = BaselineDark.tertiary,
    onTertiary: Color = BaselineDark.onTertiary,
    tertiaryContainer: Color = BaselineDark.tertiaryContainer,
    onTertiaryContainer: Color = BaselineDark.onTertiaryContainer,
    background: Color = BaselineDark.background,
    onBackground: Color = BaselineDark.onBackground,
    surface: Color = BaselineDark.surface,
    onSurface: Color = BaselineDark.onSurface,
    surfaceVariant: Color = BaselineDark.surfaceVariant,
    onSurfaceVariant: Color = BaselineDark.onSurfaceVariant,
    surfaceTint: Color = primary,
    inverseSurface: Color = BaselineDark.inverseSurface,
    inverseOnSurface: Color = BaselineDark.inverseOnSurface,
    error: Color = BaselineDark.error,
    onError: Color = BaselineDark.onError,
    errorContainer: Color = BaselineDark.errorContainer,
    onErrorContainer: Color = BaselineDark.onErrorContainer,
    border: Color = BaselineDark.outline,
    borderVariant: Color = BaselineDark.outlineVariant,
    scrim: Color = BaselineDark.scrim,
): ColorScheme = ColorScheme(
    primary = primary,
    onPrimary = onPrimary,
    primaryContainer = primaryContainer,
    onPrimaryContainer = onPrimaryContainer,
    inversePrimary = inversePrimary,
    secondary = secondary,
    onSecondary = onSecondary,
    secondaryContainer = secondaryContainer,
    onSecondaryContainer = onSecondaryContainer,
    tertiary = tertiary,
    onTertiary = onTertiary,
    tertiaryContainer = tertiaryContainer,
    onTertiaryContainer = onTertiaryContainer,
    background = background,
    onBackground = onBackground,
    surface = surface,
    onSurface = onSurface,
    surfaceVariant = surfaceVariant,
    onSurfaceVariant = onSurfaceVariant,
    surfaceTint = surfaceTint,
    inverseSurface = inverseSurface,
    inverseOnSurface = inverseOnSurface,
    error = error,
    onError = onError,
    errorContainer = errorContainer,
    onErrorContainer = onErrorContainer,
    border = border,
    borderVariant = borderVariant,
    scrim = scrim,
)

/**
 * The content colour that pairs with [backgroundColor] when it is one of this scheme's container
 * roles, or [Color.Unspecified] when it is not.
 */
internal fun ColorScheme.contentColorFor(backgroundColor: Color): Color = when (backgroundColor) {
    primary -> onPrimary
    secondary -> onSecondary
    tertiary -> onTertiary
    background -> onBackground
    error -> onError
    primaryContainer -> onPrimaryContainer
    secondaryContainer -> onSecondaryContainer
    tertiaryContainer -> onTertiaryContainer
    errorContainer -> onErrorContainer
    inverseSurface -> inverseOnSurface
    surface -> onSurface
    surfaceVariant -> onSurfaceVariant
    else -> Color.Unspecified
}

/** As above, falling back to the current content colour for colours outside the scheme. */
@Composable
@ReadOnlyComposable
internal fun contentColorFor(backgroundColor: Color): Color =
    MaterialTheme.colorScheme.contentColorFor(backgroundColor).takeOrElse { LocalContentColor.current }

internal val LocalColorScheme = staticCompositionLocalOf { lightColorScheme() }
internal val LocalShapes = staticCompositionLocalOf { Shapes() }
internal val LocalTypography = staticCompositionLocalOf { Typography() }

/**
 * Provides [colorScheme], [shapes] and [typography] to the tv components below it, and makes the
 * typography's bodyLarge the default text style. It does not theme material3 components: their
 * MaterialTheme keeps its own values.
 */
@Composable
fun MaterialTheme(
    colorScheme: ColorScheme = MaterialTheme.colorScheme,
    shapes: Shapes = MaterialTheme.shapes,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalColorScheme provides colorScheme,
        LocalShapes provides shapes,
        LocalTypography provides typography,
    ) {
        ProvideTextStyle(value = typography.bodyLarge, content = content)
    }
}

/** Reads the values that the nearest tv [MaterialTheme] provides. */
object MaterialTheme {
    val colorScheme: ColorScheme
        @Composable
        @ReadOnlyComposable
        get() = LocalColorScheme.current

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = LocalTypography.current

    val shapes: Shapes
        @Composable
        @ReadOnlyComposable
        get() = LocalShapes.current
}
