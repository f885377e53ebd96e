// Stands in for the Button of androidx.tv:tv-material (Button, ButtonDefaults and the
// ButtonColors/Scale/Border/Shape holders), which the package registry does not serve. A Button
// is the clickable tv Surface of Surface.kt with a centred Row of content, as in the real library.
package androidx.tv.material3

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** The shape of a button in each of its states. */
@Immutable
class ButtonShape internal constructor(
    internal val shape: Shape,
    internal val focusedShape: Shape,
    internal val pressedShape: Shape,
    internal val disabledShape: Shape,
    internal val focusedDisabledShape: Shape,
)

/** The container and content colours of a button in each of its states. */
@Immutable
class ButtonColors internal constructor(
    internal val containerColor: Color,
    internal val contentColor: Color,
    internal val focusedContainerColor: Color,
    internal val focusedContentColor: Color,
    internal val pressedContainerColor: Color,
    internal val pressedContentColor: Color,
    internal val disabledContainerColor: Color,
    internal val disabledContentColor: Color,
)

/** The scale factor of a button in each of its states. */
@Immutable
class ButtonScale internal constructor(
    internal val scale: Float,
    internal val focusedScale: Float,
    internal val pressedScale: Float,
    internal val disabledScale: Float,
    internal val focusedDisabledScale: Float,
) {
    companion object {
        /** Keeps the button at its own size in every state. */
        val None = ButtonScale(1f, 1f, 1f, 1f, 1f)
    }
}

/** The border of a button in each of its states. */
@Immutable
class ButtonBorder internal constructor(
    internal val border: Border,
    internal val focusedBorder: Border,
    internal val pressedBorder: Border,
    internal val disabledBorder: Border,
    internal val focusedDisabledBorder: Border,
)

object ButtonDefaults {
    private val ContainerShape = CircleShape

    /** Minimum size of a button, before the caller's modifier. */
    val MinWidth = 58.dp
    val MinHeight = 40.dp

    /** Space between the button's edge and its content. */
    val ContentPadding = PaddingValues(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp)

    /** The shapes per state; every state not given takes [shape] (a pill by default). */
    fun shape(
        shape: Shape = ContainerShape,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
        disabledShape: Shape = shape,
        focusedDisabledShape: Shape = disabledShape,
    ): ButtonShape = ButtonShape(
        shape = shape,
        focusedShape = focusedShape,
        pressedShape = pressedShape,
        disabledShape = disabledShape,
        focusedDisabledShape = focusedDisabledShape,
    )

    /** The colours per state; the pressed colours follow the focused ones unless given. */
    @Composable
    @ReadOnlyComposable
    fun colors(
        containerColor: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f),
        contentColor: Color = MaterialTheme.colorScheme.surface,
        focusedContainerColor: Color = MaterialTheme.colorScheme.onSurface,
        focusedContentColor: Color = MaterialTheme.colorScheme.inverseOnSurface,
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = focusedContentColor,
        disabledContainerColor: Color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.4f),
        disabledContentColor: Color = MaterialTheme.colorScheme.onSurface,
    ): ButtonColors = ButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        focusedContainerColor = focusedContainerColor,
        focusedContentColor = focusedContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )

    /** The scale factors per state; a focused button grows to 1.1x unless told otherwise. */
    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
        disabledScale: Float = scale,
        focusedDisabledScale: Float = disabledScale,
    ): ButtonScale = ButtonScale(
        scale = scale,
        focusedScale = focusedScale,
        pressedScale = pressedScale,
        disabledScale = disabledScale,
        focusedDisabledScale = focusedDisabledScale,
    )

    /** The borders per state; the pressed border follows the focused one unless given. */
    @Composable
    @ReadOnlyComposable
    fun border(
        border: Border = Border.None,
        focusedBorder: Border = border,
        pressedBorder: Border = focusedBorder,
        disabledBorder: Border = border,
        focusedDisabledBorder: Border = Border(
            border = BorderStroke(width = 2.dp, color = MaterialTheme.colorScheme.border),
            shape = ContainerShape,
        ),
    ): ButtonBorder = ButtonBorder(
        border = border,
        focusedBorder = focusedBorder,
        pressedBorder = pressedBorder,
        disabledBorder = disabledBorder,
        focusedDisabledBorder = focusedDisabledBorder,
    )
}

private fun ButtonShape.toClickableSurfaceShape() =
    ClickableSurfaceShape(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape)

private fun ButtonColors.toClickableSurfaceColors() = ClickableSurfaceColors(
    containerColor = containerColor,
    contentColor = contentColor,
    focusedContainerColor = focusedContainerColor,
    focusedContentColor = focusedContentColor,
    pressedContainerColor = pressedContainerColor,
    pressedContentColor = pressedContentColor,
    disabledContainerColor = disabledContainerColor,
    disabledContentColor = disabledContentColor,
)

private fun ButtonScale.toClickableSurfaceScale() =
    ClickableSurfaceScale(scale, focusedScale, pressedScale, disabledScale, focusedDisabledScale)

private fun ButtonBorder.toClickableSurfaceBorder() =
    ClickableSurfaceBorder(border, focusedBorder, pressedBorder, disabledBorder, focusedDisabledBorder)

/**
 * A tv button: a clickable [Surface] (D-pad centre/Enter clicks, focus and press change colours,
 * scale, border and shape) whose content is a centred Row, padded by [contentPadding] and at least
 * [ButtonDefaults.MinWidth] by [ButtonDefaults.MinHeight], in the theme's labelLarge text style.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    scale: ButtonScale = ButtonDefaults.scale(),
    shape: ButtonShape = ButtonDefaults.shape(),
    colors: ButtonColors = ButtonDefaults.colors(),
    border: ButtonBorder = ButtonDefaults.border(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable RowScope.() -> Unit
) {
    // Unlike tv-material's Button, this one takes no glow or tonalElevation argument, so the
    // surface never draws either.
    Surface(
        onClick = onClick,
        modifier = modifier.semantics { role = Role.Button },
        onLongClick = onLongClick,
        enabled = enabled,
        shape = shape.toClickableSurfaceShape(),
        colors = colors.toClickableSurfaceColors(),
        scale = scale.toClickableSurfaceScale(),
        border = border.toClickableSurfaceBorder(),
        interactionSource = interactionSource,
    ) {
        // This is material3's ProvideTextStyle, whereas tv-material's Button sets tv-material's
        // own LocalTextStyle.
        ProvideTextStyle(value = MaterialTheme.typography.labelLarge) {
            Row(
                modifier = Modifier
                    .defaultMinSize(minWidth = ButtonDefaults.MinWidth, minHeight = ButtonDefaults.MinHeight)
                    .padding(contentPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )
        }
    }
}
