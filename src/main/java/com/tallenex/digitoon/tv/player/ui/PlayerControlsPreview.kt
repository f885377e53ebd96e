/*
 * Renders PlayerControls in the IDE preview. Its movie playlist has one video source with three
 * subtitles that share one title, and its controls come from allControlState(). Every callback is
 * an empty lambda, so the preview only shows the layout and does not react to input.
 */
package com.tallenex.digitoon.tv.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.tallenex.digitoon.core.constants.ProductType
import com.tallenex.digitoon.tv.player.model.Subtitle
import com.tallenex.digitoon.tv.player.model.VideoPlaylist
import com.tallenex.digitoon.tv.player.model.VideoSource
import com.tallenex.digitoon.tv.player.model.allControlState

@Preview
@Composable
private fun PlayerControlsPreview() {
    // Modifier, null and 0L are passed by position, so they must follow PlayerControls' parameter
    // order. A separate three-subtitle VideoSource is also passed as its own argument, and the
    // content duration is zero.
    PlayerControls(
        Modifier,
        null,
        0L,
        VideoPlaylist(
            productId = -1,
            productType = ProductType.Movie,
            videoSources = listOf(
                VideoSource(
                    subtitles = listOf(
                        Subtitle(title = "زیرنویس"),
                        Subtitle(title = "زیرنویس"),
                        Subtitle(title = "زیرنویس"),
                    )
                ),
            ),
            controls = allControlState(),
        ),
        VideoSource(
            subtitles = listOf(
                Subtitle(title = "زیرنویس"),
                Subtitle(title = "زیرنویس"),
                Subtitle(title = "زیرنویس"),
            )
        ),
        isFullScreen = false,
        isPlaying = false,
        onPlayPauseToggle = {},
        onSeek = {},
        contentDurationInMillis = 0L,
    )
}
