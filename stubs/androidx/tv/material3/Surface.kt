// Stands in for the clickable Surface of androidx.tv:tv-material (Surface, Border,
// ClickableSurfaceDefaults and the ClickableSurfaceColors/Scale/Border/Shape holders), which the
// package registry does not serve. Built on androidx.compose.foundation: focus and press come
// from a MutableInteractionSource (focusable, key events), the state picks the container and
// content colour, scale (graphicsLayer), border and shape (background, clip); the content colour
// reaches the content through material3's LocalContentColor.
package androidx.tv.material3

import android.view.KeyEvent as NativeKeyEvent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/**
 * A border drawn around a tv component: [border] is the stroke, [inset] how far outside the
 * component's bounds it is drawn, and [shape] the outline it follows.
 */
@Immutable
class Border(
    val border: BorderStroke,
    val inset: Dp = 0.dp,
    val shape: Shape = RoundedCornerShape(4.dp),
) {
    fun copy(border: BorderStroke? = null, inset: Dp? = null, shape: Shape? = null): Border =
        Border(border ?: this.border, inset ?: this.inset, shape ?: this.shape)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Border) return false
        return border == other.border && inset == other.inset && shape == other.shape
    }

    override fun hashCode(): Int {
        var result = border.hashCode()
        result = 31 * result + inset.hashCode()
        result = 31 * result + shape.hashCode()
        return result
    }

    override fun toString(): String = "Border(border=$border, inset=$inset, shape=$shape)"

    companion object {
        /** No border at all. */
        val None = Border(border = BorderStroke(0.dp, Color.Transparent), inset = 0.dp, shape = RectangleShape)
    }
}

/** The shape of a clickable surface in each of its states. */
@Immutable
class ClickableSurfaceShape internal constructor(
    internal val shape: Shape,
    internal val focusedShape: Shape,
    internal val pressedShape: Shape,
    internal val disabledShape: Shape,
    internal val focusedDisabledShape: Shape,
)

/** The container and content colours of a clickable surface in each of its states. */
@Immutable
class ClickableSurfaceColors internal constructor(
    internal val containerColor: Color,
    internal val contentColor: Color,
    internal val focusedContainerColor: Color,
    internal val focusedContentColor: Color,
    internal val pressedContainerColor: Color,
    internal val pressedContentColor: Color,
    internal val disabledContainerColor: Color,
    internal val disabledContentColor: Color,
)

/** The scale factor of a clickable surface in each of its states. */
@Immutable
class ClickableSurfaceScale internal constructor(
    internal val scale: Float,
    internal val focusedScale: Float,
    internal val pressedScale: Float,
    internal val disabledScale: Float,
    internal val focusedDisabledScale: Float,
) {
    companion object {
        /** Keeps the surface at its own size in every state. */
        val None = ClickableSurfaceScale(1f, 1f, 1f, 1f, 1f)
    }
}

/** The border of a clickable surface in each of its states. */
@Immutable
class ClickableSurfaceBorder internal constructor(
    internal val border: Border,
    internal val focusedBorder: Border,
    internal val pressedBorder: Border,
    internal val disabledBorder: Border,
    internal val focusedDisabledBorder: Border,
)

private const val DisabledContainerAlpha = 0.4f

object ClickableSurfaceDefaults {
    /** The shapes per state; every state not given takes [shape]. */
    @Composable
    @ReadOnlyComposable
    fun shape(
        shape: Shape = MaterialTheme.shapes.medium,
        focusedShape: Shape = shape,
        pressedShape: Shape = shape,
        disabledShape: Shape = shape,
        focusedDisabledShape: Shape = disabledShape,
    ): ClickableSurfaceShape = ClickableSurfaceShape(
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
        containerColor: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = contentColorFor(containerColor),
        focusedContainerColor: Color = MaterialTheme.colorScheme.inverseSurface,
        focusedContentColor: Color = contentColorFor(focusedContainerColor),
        pressedContainerColor: Color = focusedContainerColor,
        pressedContentColor: Color = contentColorFor(pressedContainerColor),
        disabledContainerColor: Color =
            MaterialTheme.colorScheme.surfaceVariant.copy(alpha = DisabledContainerAlpha),
        disabledContentColor: Color = MaterialTheme.colorScheme.onSurface,
    ): ClickableSurfaceColors = ClickableSurfaceColors(
        containerColor = containerColor,
        contentColor = contentColor,
        focusedContainerColor = focusedContainerColor,
        focusedContentColor = focusedContentColor,
        pressedContainerColor = pressedContainerColor,
        pressedContentColor = pressedContentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )

    /** The scale factors per state; a focused surface grows to 1.1x unless told otherwise. */
    fun scale(
        scale: Float = 1f,
        focusedScale: Float = 1.1f,
        pressedScale: Float = scale,
        disabledScale: Float = scale,
        focusedDisabledScale: Float = disabledScale,
    ): ClickableSurfaceScale = ClickableSurfaceScale(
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
            inset = 0.dp,
            shape = MaterialTheme.shapes.small,
        ),
    ): ClickableSurfaceBorder = ClickableSurfaceBorder(
        border = border,
        focusedBorder = focusedBorder,
        pressedBorder = pressedBorder,
        disabledBorder = disabledBorder,
        focusedDisabledBorder = focusedDisabledBorder,
    )
}

internal fun ClickableSurfaceColors.containerColor(enabled: Boolean, focused: Boolean, pressed: Boolean): Color =
    when {
        !enabled -> disabledContainerColor
        pressed -> pressedContainerColor
        focused -> focusedContainerColor
        else -> containerColor
    }

internal fun ClickableSurfaceColors.contentColor(enabled: Boolean, focused: Boolean, pressed: Boolean): Color =
    when {
        !enabled -> disabledContentColor
        pressed -> pressedContentColor
        focused -> focusedContentColor
        else -> contentColor
    }

internal fun ClickableSurfaceShape.shape(enabled: Boolean, focused: Boolean, pressed: Boolean): Shape =
    when {
        pressed && enabled -> pressedShape
        focused && enabled -> focusedShape
        focused && !enabled -> focusedDisabledShape
        !enabled -> disabledShape
        else -> shape
    }

internal fun ClickableSurfaceScale.scale(enabled: Boolean, focused: Boolean, pressed: Boolean): Float =
    when {
        pressed && enabled -> pressedScale
        focused && enabled -> focusedScale
        focused && !enabled -> focusedDisabledScale
        !enabled -> disabledScale
        else -> scale
    }

internal fun ClickableSurfaceBorder.border(enabled: Boolean, focused: Boolean, pressed: Boolean): Border =
    when {
        pressed && enabled -> pressedBorder
        focused && enabled -> focusedBorder
        focused && !enabled -> focusedDisabledBorder
        !enabled -> disabledBorder
        else -> border
    }

private const val ScaleAnimationMillis = 125
private const val FocusedZIndex = 0.5f
private const val DisabledContentAlpha = 0.8f

/**
 * A surface that takes focus and is clicked with the D-pad centre or Enter key (a long press,
 * held until the key repeats, calls [onLongClick] instead). Focus and press pick the colours,
 * scale, border and shape that [colors], [scale], [border] and [shape] give for that state. A
 * disabled surface can still take focus but ignores the keys. Touch input is not handled here,
 * as on the real component; accessibility and tests click through the semantics actions.
 */
@Composable
fun Surface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(),
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(),
    interactionSource: MutableInteractionSource? = null,
    content: @Composable BoxScope.() -> Unit
) {
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val pressed by source.collectIsPressedAsState()
    // Unlike tv-material's clickable Surface, this one takes no tonalElevation or glow argument,
    // so no tonal tint or glow is ever drawn.
    SurfaceImpl(
        modifier = modifier.tvClickable(
            enabled = enabled,
            onClick = onClick,
            onLongClick = onLongClick,
            interactionSource = source,
        ),
        enabled = enabled,
        focused = focused,
        shape = shape.shape(enabled = enabled, focused = focused, pressed = pressed),
        containerColor = colors.containerColor(enabled = enabled, focused = focused, pressed = pressed),
        contentColor = colors.contentColor(enabled = enabled, focused = focused, pressed = pressed),
        scale = scale.scale(enabled = enabled, focused = focused, pressed = pressed),
        border = border.border(enabled = enabled, focused = focused, pressed = pressed),
        content = content,
    )
}

@Composable
internal fun SurfaceImpl(
    modifier: Modifier,
    enabled: Boolean,
    focused: Boolean,
    shape: Shape,
    containerColor: Color,
    contentColor: Color,
    scale: Float,
    border: Border,
    content: @Composable BoxScope.() -> Unit,
) {
    val animatedScale by animateFloatAsState(
        targetValue = scale,
        animationSpec = tween(durationMillis = ScaleAnimationMillis),
        label = "tvSurfaceScale",
    )
    // This provides material3's LocalContentColor, whereas tv-material's Surface provides
    // tv-material's own LocalContentColor.
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        Box(
            modifier = modifier
                .graphicsLayer {
                    scaleX = animatedScale
                    scaleY = animatedScale
                }
                // A focused surface is drawn above its neighbours, so its grown size is not hidden.
                .zIndex(if (focused) FocusedZIndex else 0f)
                .surfaceBorder(border)
                .background(containerColor, shape)
                .graphicsLayer {
                    this.shape = shape
                    clip = true
                },
            propagateMinConstraints = true,
        ) {
            Box(
                modifier = Modifier.graphicsLayer { alpha = if (enabled) 1f else DisabledContentAlpha },
                content = content,
            )
        }
    }
}

/** Draws [border] on top of the content, [Border.inset] outside the bounds. */
private fun Modifier.surfaceBorder(border: Border): Modifier {
    if (border == Border.None || border.border.width <= 0.dp) return this
    return drawWithCache {
        val insetPx = border.inset.toPx()
        val strokePx = border.border.width.toPx()
        val outline = border.shape.createOutline(
            Size(
                width = (size.width + 2 * insetPx - strokePx).coerceAtLeast(0f),
                height = (size.height + 2 * insetPx - strokePx).coerceAtLeast(0f),
            ),
            layoutDirection,
            this,
        )
        onDrawWithContent {
            drawContent()
            translate(left = strokePx / 2 - insetPx, top = strokePx / 2 - insetPx) {
                drawOutline(outline = outline, brush = border.border.brush, style = Stroke(width = strokePx))
            }
        }
    }
}

private val ClickKeyCodes = intArrayOf(
    NativeKeyEvent.KEYCODE_DPAD_CENTER,
    NativeKeyEvent.KEYCODE_ENTER,
    NativeKeyEvent.KEYCODE_NUMPAD_ENTER,
)

private class DpadPressState {
    var press: PressInteraction.Press? = null
    var longClicked = false
}

/**
 * Focus, key clicks and click semantics of a tv surface. Key down emits a press on
 * [interactionSource], key up releases it and clicks; a key repeat (held key) releases the press
 * and long-clicks when [onLongClick] is set, and then the key up does not click. Losing focus
 * while pressed releases the press.
 */
@Composable
internal fun Modifier.tvClickable(
    enabled: Boolean,
    onClick: (() -> Unit)?,
    onLongClick: (() -> Unit)?,
    interactionSource: MutableInteractionSource,
): Modifier {
    val currentOnClick by rememberUpdatedState(onClick)
    val currentOnLongClick by rememberUpdatedState(onLongClick)
    val state = remember(interactionSource) { DpadPressState() }
    val keys = if (!enabled) {
        Modifier
    } else {
        Modifier
            .onFocusChanged { focusState ->
                if (!focusState.isFocused) {
                    state.press?.let { interactionSource.tryEmit(PressInteraction.Release(it)) }
                    state.press = null
                }
            }
            .onKeyEvent { keyEvent ->
                val native = keyEvent.nativeKeyEvent
                if (native.keyCode !in ClickKeyCodes) return@onKeyEvent false
                when (native.action) {
                    NativeKeyEvent.ACTION_DOWN -> when (native.repeatCount) {
                        0 -> {
                            state.longClicked = false
                            val press = PressInteraction.Press(Offset.Zero)
                            state.press = press
                            interactionSource.tryEmit(press)
                        }

                        1 -> currentOnLongClick?.let { longClick ->
                            state.longClicked = true
                            state.press?.let { interactionSource.tryEmit(PressInteraction.Release(it)) }
                            state.press = null
                            longClick()
                        }
                    }

                    NativeKeyEvent.ACTION_UP -> {
                        state.press?.let { interactionSource.tryEmit(PressInteraction.Release(it)) }
                        state.press = null
                        if (state.longClicked) {
                            state.longClicked = false
                        } else {
                            currentOnClick?.invoke()
                        }
                    }
                }
                true
            }
    }
    return this
        .then(keys)
        // Focusable even when disabled: a disabled tv component is still reachable with the D-pad.
        .focusable(interactionSource = interactionSource)
        .semantics(mergeDescendants = true) {
            onClick {
                if (!enabled) return@onClick false
                val click = currentOnClick ?: return@onClick false
                click()
                true
            }
            if (currentOnLongClick != null) {
                onLongClick {
                    if (!enabled) return@onLongClick false
                    val longClick = currentOnLongClick ?: return@onLongClick false
                    longClick()
                    true
                }
            }
            if (!enabled) disabled()
        }
}
