/*
 * Renders the player's subtitle and quality drawers, each shown only while a video is playing and
 * its list is non-empty. SettingsUI chooses which drawers to compose and wires each pick to the
 * player through selectSubtitleTrack or selectVideoQuality. Each drawer remembers its own selected
 * item, while the caller owns the visibility flags. On a pick, a drawer calls the caller's toggle
 * callback and forwards only a non-null choice.
 */
package com.tallenex.digitoon.tv.features.player.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.tallenex.digitoon.tv.features.player.PlayerUiState
import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.model.Subtitle
import com.tallenex.digitoon.tv.player.model.VideoSource
import com.tallenex.digitoon.tv.player.ui.QualityTrackSelection
import com.tallenex.digitoon.tv.player.ui.SubtitleTrackSelection
import com.tallenex.digitoon.tv.player.utils.Quality
import com.tallenex.digitoon.tv.player.utils.selectSubtitleTrack
import com.tallenex.digitoon.tv.player.utils.selectVideoQuality

/**
 * Both drawers can be composed at the same time, and each has its own flag. A null or empty
 * quality list hides the quality drawer, just as it does for subtitles.
 */
@Composable
fun SettingsUI(
    player: IPlayer,
    uiState: PlayerUiState,
    videoSource: VideoSource,
    qualities: List<Quality>?,
    isSubtitleVisible: Boolean,
    onSubtitleToggle: () -> Unit,
    isQualityVisible: Boolean,
    onQualityToggle: () -> Unit,
) {
    // Keyed on the video source, so the next episode's subtitles replace the first one's.
    val subtitles = remember(videoSource) { videoSource.subtitles }

    // Show subtitle drawer if available
    if (uiState == PlayerUiState.PlayingVideo && !subtitles.isNullOrEmpty()) {
        SubtitleDrawerUi(
            subtitles = subtitles,
            isSubtitleVisible = isSubtitleVisible,
            onSubtitleToggle = onSubtitleToggle,
            onSubtitleSelected = { selectSubtitleTrack(player, it) }
        )
    }

    // Show quality drawer if available
    if (uiState == PlayerUiState.PlayingVideo && !qualities.isNullOrEmpty()) {
        QualityDrawerUi(
            qualities = qualities,
            isQualityVisible = isQualityVisible,
            onQualityToggle = onQualityToggle,
            onQualitySelected = { selectVideoQuality(player, it) }
        )
    }
}

@Composable
fun SubtitleDrawerUi(
    subtitles: List<Subtitle>,
    isSubtitleVisible: Boolean,
    onSubtitleToggle: () -> Unit,
    onSubtitleSelected: (Subtitle) -> Unit
) {
    // This state lives outside AnimatedVisibility, so the highlighted subtitle survives hiding and
    // reopening the drawer. It is not keyed on the list, though, so it resets only when the drawer
    // leaves composition, for example when playback stops.
    var selectedSubtitle by remember { mutableStateOf<Subtitle?>(null) }
    AnimatedVisibility(
        visible = isSubtitleVisible,
        enter = expandHorizontally(),
        exit = shrinkHorizontally(),
    ) {
        // A null pick still updates the highlight and fires the toggle, but it never reaches the
        // player.
        SubtitleTrackSelection(
            subtitles = subtitles,
            selectedSubtitle = selectedSubtitle,
            onSubtitleSelected = { subtitle ->
                selectedSubtitle = subtitle
                onSubtitleToggle()
                subtitle?.let { onSubtitleSelected(it) }
            },
        )
    }
}

@Composable
fun QualityDrawerUi(
    qualities: List<Quality>,
    isQualityVisible: Boolean,
    onQualityToggle: () -> Unit,
    onQualitySelected: (Quality) -> Unit
) {
    // As with subtitles, the selection is unkeyed, so it persists across hide and show and resets
    // only when the drawer leaves composition.
    var selectedQuality by remember { mutableStateOf<Quality?>(null) }
    AnimatedVisibility(
        visible = isQualityVisible,
        enter = expandHorizontally(),
        exit = shrinkHorizontally(),
    ) {
        // A null quality fires the toggle and clears the highlight without changing the player's
        // track.
        QualityTrackSelection(
            qualities = qualities,
            selectedQuality = selectedQuality,
            onQualityChanged = { quality ->
                onQualityToggle()
                selectedQuality = quality
                quality?.let { onQualitySelected(it) }
            },
        )
    }
}
