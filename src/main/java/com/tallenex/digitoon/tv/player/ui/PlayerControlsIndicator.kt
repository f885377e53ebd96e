/*
 * Turns D-pad input on a TV player slider into seek calls. A short left or right press nudges
 * progress by a fixed fraction. A long press starts an accelerating seek offset that grows in the
 * background. The next short press in either direction applies that offset once and ends the long
 * seek. The slider is drawn left-to-right, and its colors depend on focus.
 */
package com.tallenex.digitoon.tv.player.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.tallenex.digitoon.tv.common.theme.lightOrange
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.player.extension.handleDPadKeyEvents
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * progress is a fraction of the track. duration must be in the same units as the long-seek offset,
 * because the offset is divided by it to become a fraction.
 */
@Composable
fun VideoPlayerControllerIndicator(
    modifier: Modifier = Modifier,
    progress: Float,
    onSeek: (newProgress: Float) -> Unit,
    duration: Long,
    isSeekingEnabled: Boolean,
    onSeekStarted: (() -> Unit)? = null,
    onSeekEnded: (() -> Unit)? = null
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Zero means no long seek is active. The sign gives the direction: negative seeks back,
    // positive seeks forward.
    var longSeekTime by remember {
        mutableFloatStateOf(0f)
    }
    val timeStep = 10 * 1000L

    // While a long seek is active, grow the seek amount every 200 ms
    LaunchedEffect(longSeekTime) {
        while (longSeekTime != 0f) {
            Timber.d("Long Seek: $longSeekTime")
            delay(200)
            longSeekTime *= 1.25f
        }
    }
    // The layout is forced left-to-right so the left key, which subtracts from progress, always
    // moves the thumb toward the start.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Slider(
            value = progress,
            onValueChange = { if (longSeekTime == 0f) onSeek(it) },
            modifier = modifier.fillMaxWidth().height(10.dp).padding(horizontal = 4.dp).then(
                if (isSeekingEnabled) Modifier.handleDPadKeyEvents(
                    onLeft = {
                        if (longSeekTime == 0f) {
                            // A short press moves the thumb by 0.0035 of the track, whatever the
                            // duration.
                            onSeek(progress - 0.0035f)
                        } else {
                            // Applies the grown offset as a fraction. For example, -15625 over a
                            // duration of 600000 moves progress back by about 0.026. Either arrow
                            // key ends the seek this way.
                            onSeek(progress + (longSeekTime / duration))
                            longSeekTime = 0f
                            // onSeekEnded fires only after the accumulated offset has been passed
                            // to onSeek.
                            onSeekEnded?.invoke()
                        }
                    },
                    onLongLeft = {
                        onSeekStarted?.invoke()
                        longSeekTime = -timeStep.toFloat()
                    },
                    onRight = {
                        if (longSeekTime == 0f) {
                            onSeek(progress + 0.0035f)
                        } else {
                            // Same as the left branch: the stored sign, not this key, decides the
                            // direction.
                            onSeek(progress + (longSeekTime / duration))
                            longSeekTime = 0f
                            onSeekEnded?.invoke()
                        }
                    },
                    onLongRight = {
                        onSeekStarted?.invoke()
                        longSeekTime = timeStep.toFloat()
                    },
                ) else Modifier
            ),
            enabled = isSeekingEnabled,
            colors = SliderDefaults.colors(
                thumbColor = if (isFocused) orange else lightOrange,
                activeTrackColor = if (isFocused) orange else lightOrange,
                inactiveTrackColor = Color.White,
                disabledThumbColor = Color.White,
                disabledActiveTrackColor = if (isFocused) orange else lightOrange,
                disabledInactiveTrackColor = Color.White
            ),
            interactionSource = interactionSource
        )
    }
}
