/*
 * Shows SubtitleTrackSelection in the IDE preview. Only the subtitles argument is passed: three
 * entries that all have the same title.
 */
package com.tallenex.digitoon.tv.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.tallenex.digitoon.tv.player.model.Subtitle

@Preview
@Composable
private fun SubtitleTrackSelectionPreview() {
    SubtitleTrackSelection(
        subtitles = listOf(
            Subtitle(title = "زیرنویس"),
            Subtitle(title = "زیرنویس"),
            Subtitle(title = "زیرنویس"),
        ),
    )
}
