/*
 * Draws a 40 dp round icon button for the player's control bar and keeps the shared controls state
 * told about focus. The Surface reports focus into a local interaction source, and an effect calls
 * showControls on that state when the button is focused while the video plays.
 */
package com.tallenex.digitoon.tv.player.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface

import com.tallenex.digitoon.tv.common.theme.halfWhite
import com.tallenex.digitoon.tv.common.theme.orange

/**
 * One round icon button of the control bar. While it holds focus during playback, the controls
 * are kept on screen by restarting their hide countdown.
 */
@Composable
fun VideoPlayerControlsIcon(
    modifier: Modifier = Modifier,
    playerControlsVisibilityState: PlayerControlsState,
    isPlaying: Boolean,
    isEnabled: Boolean = true,
    @DrawableRes icon: Int,
    contentDescription: String? = null,
    onClick: () -> Unit = {},
) {
    // This source is passed to the Surface below, so the button's focus changes are observed here
    // without a separate focus modifier.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The key is the combined boolean, so the effect restarts only when that value flips. Focusing
    // while paused does nothing, and starting playback while already focused calls showControls
    // once. Staying focused does not call it again.
    LaunchedEffect(isFocused && isPlaying) {
        if (isFocused && isPlaying) {
            playerControlsVisibilityState.showControls()
        }
    }

    Surface(
        onClick = onClick,
        modifier = modifier.size(40.dp),
        enabled = isEnabled,
        shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = orange,
            focusedContentColor = Color.White,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = halfWhite,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
        interactionSource = interactionSource,
    ) {
        // Inside the 40 dp circle, the 8 dp padding on each side leaves a 24 dp area for the icon.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = contentDescription,
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
        )
    }
}
