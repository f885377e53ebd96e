/*
 * Three Modifier extensions: a shimmer placeholder, a fading-edge mask and a focus sound.
 * shimmerEffect and playSoundEffectOnFocus use composed, so each element that uses them gets its
 * own remembered animation or its own read of LocalView. fadingEdge needs no composition state and
 * chains plain modifiers.
 */
package com.tallenex.digitoon.tv.common.widgets

import android.view.SoundEffectConstants
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView

/**
 * A grey band sweeping across the element, shown while its image loads.
 */
fun Modifier.shimmerEffect(): Modifier = composed {
    // progress runs from -1 to 2 at a steady rate over 1200 ms and then starts again. With a width
    // of 200, the band spans -300 to -100 at the start and 300 to 500 at the end, so it enters
    // from off the left edge and leaves past the right.
    val progress by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = -1f,
        targetValue = 2f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmer"
    )
    // background sits inside this draw modifier, so drawContent paints the grey fill and the
    // content, and the gradient rectangle then covers the whole element.
    drawWithContent {
        drawContent()
        val x = size.width * progress
        drawRect(
            Brush.linearGradient(
                listOf(Color(0xFF3A3A4A), Color(0xFF6A6A7A), Color(0xFF3A3A4A)),
                start = Offset(x - size.width / 2, 0f),
                end = Offset(x + size.width / 2, size.height)
            )
        )
    }.background(Color(0xFF3A3A4A))
}

/**
 * Fades the content out where brush is transparent and keeps it where brush is opaque.
 */
fun Modifier.fadingEdge(brush: Brush): Modifier = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        drawContent()
        // DstIn keeps the content's pixels scaled by the brush's alpha. The offscreen layer limits
        // this blending to the element's own content, not what lies behind it.
        drawRect(brush = brush, blendMode = BlendMode.DstIn)
    }

/**
 * Plays the navigation click when the element gains focus.
 */
fun Modifier.playSoundEffectOnFocus(): Modifier = composed {
    val view = LocalView.current
    // Only gaining focus plays the click, and losing focus plays nothing.
    onFocusChanged { if (it.isFocused) view.playSoundEffect(SoundEffectConstants.CLICK) }
}
