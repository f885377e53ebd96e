// Stands in for RadioButton and RadioButtonDefaults of androidx.tv:tv-material, which the
// package registry does not serve. The button is drawn by androidx.compose.material3's
// RadioButton with the tv colours, without material3's 48dp minimum touch target.
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** The dot and ring colours of a radio button when selected, unselected and disabled. */
@Immutable
class RadioButtonColors internal constructor(
    internal val selectedColor: Color,
    internal val unselectedColor: Color,
    internal val disabledSelectedColor: Color,
    internal val disabledUnselectedColor: Color,
)

object RadioButtonDefaults {
    @Composable
    @ReadOnlyComposable
    fun colors(
        selectedColor: Color = MaterialTheme.colorScheme.primary,
        unselectedColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
        disabledSelectedColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
        disabledUnselectedColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
    ): RadioButtonColors = RadioButtonColors(
        selectedColor = selectedColor,
        unselectedColor = unselectedColor,
        disabledSelectedColor = disabledSelectedColor,
        disabledUnselectedColor = disabledUnselectedColor,
    )
}

/**
 * A radio button showing [selected]. With a non-null [onClick] it is focusable and selectable
 * (D-pad centre/Enter or a tap calls [onClick]); with null it only shows the state.
 */
@Composable
fun RadioButton(
    selected: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: RadioButtonColors = RadioButtonDefaults.colors(),
    interactionSource: MutableInteractionSource? = null
) {
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        androidx.compose.material3.RadioButton(
            selected = selected,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            colors = androidx.compose.material3.RadioButtonDefaults.colors(
                selectedColor = colors.selectedColor,
                unselectedColor = colors.unselectedColor,
                disabledSelectedColor = colors.disabledSelectedColor,
                disabledUnselectedColor = colors.disabledUnselectedColor,
            ),
            interactionSource = interactionSource,
        )
    }
}
