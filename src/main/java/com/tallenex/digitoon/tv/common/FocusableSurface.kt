/*
 * Provides a clickable TV surface used across the app. By default it is transparent, grows to 1.1x
 * when focused, and rounds its corners by borderRadius. Selection through the Surface's onClick
 * and pointer taps caught by detectTapGestures both call the same onClick, and a focus sound
 * effect is attached through playSoundEffectOnFocus. The file also holds sample content and a
 * preview.
 */
package com.tallenex.digitoon.tv.common

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.tv.material3.Text
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceBorder
import androidx.tv.material3.ClickableSurfaceColors
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ClickableSurfaceScale
import androidx.tv.material3.ClickableSurfaceShape
import androidx.tv.material3.Surface
import com.tallenex.digitoon.tv.common.widgets.playSoundEffectOnFocus

/**
 * This is sample content with fixed text that can be passed as the content argument in previews.
 */
val previewTextContent: @Composable BoxScope.() -> Unit = {
    Text(text = "Preview Text")
}

/**
 * borderRadius feeds the default border and shape, so changing it reshapes both unless those are
 * passed in. The default focused border is 2dp but transparent, so it draws nothing visible.
 */
@Composable
fun FocusableSurface(
    modifier: Modifier = Modifier,
    borderRadius: Dp = 12.dp,
    scale: ClickableSurfaceScale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f),
    colors: ClickableSurfaceColors = ClickableSurfaceDefaults.colors(
        containerColor = Color.Transparent,
        contentColor = Color.Transparent,
        focusedContainerColor = Color.Transparent,
        focusedContentColor = MaterialTheme.colorScheme.onSurface,
    ),
    border: ClickableSurfaceBorder = ClickableSurfaceDefaults.border(
        focusedBorder = Border(
            border = BorderStroke(
                width = 2.dp,
                color = Color.Transparent,
            ),
            shape = RoundedCornerShape(borderRadius),
        ),
    ),
    shape: ClickableSurfaceShape = ClickableSurfaceDefaults.shape(
        shape = RoundedCornerShape(borderRadius),
        focusedShape = RoundedCornerShape(borderRadius),
    ),
    onClick: () -> Unit,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable BoxScope.() -> Unit
) {

    // The caller's modifier comes first and fillMaxWidth follows, so the surface takes all the
    // width it is allowed inside the caller's constraints.
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .pointerInput(onClick) {
                detectTapGestures(
                    onTap = {
                        onClick()
                    }
                )
            }
            .playSoundEffectOnFocus(),
        shape = shape,
        colors = colors,
        scale = scale,
        border = border,
        interactionSource = interactionSource,
        content = content
    )
}

@Composable
@TvPreview
private fun BorderedFocusableItemPrev() {
    // Empty content and a no-op click show only the default surface styling.
    FocusableSurface(
        onClick = {},
        content = {

        }
    )
}
