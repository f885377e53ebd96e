/*
 * Draws the bottom control bar of the TV video player and keeps its time readouts current. A
 * coroutine polls the player's position every 300 ms into Compose state; progress and "mm:ss"
 * strings are derived from that value and the content duration. Which controls appear is decided
 * by the `ControlState` entries in `videoPlaylist.controls`, and each click is forwarded to an
 * optional callback. The bar's visibility comes from `PlayerControlsState`: the play/pause effect
 * calls `showControls`, and focus moves to the play/pause button whenever the bar appears.
 */
package com.tallenex.digitoon.tv.player.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.tallenex.digitoon.tv.common.theme.playerControlBackground
import com.tallenex.digitoon.tv.player.R
import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.model.ControlState
import com.tallenex.digitoon.tv.player.model.VideoPlaylist
import com.tallenex.digitoon.tv.player.model.VideoSource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every callback is optional, and a null callback makes its control do nothing on click.
 * `duration` goes only to the seek indicator, while `contentDurationInMillis` drives the progress
 * fraction and the duration text. If `videoPlaylist.controls` is null, the `== true` checks below
 * treat every control as absent, so the bar shows no controls.
 */
@Composable
fun PlayerControls(
    modifier: Modifier = Modifier,
    player: IPlayer?,
    duration: Long,
    videoPlaylist: VideoPlaylist,
    videoSource: VideoSource,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    controlState: PlayerControlsState = rememberVideoPlayerState(coroutineScope = coroutineScope),
    isFullScreen: Boolean,
    backgroundColor: Color = playerControlBackground,
    isPlaying: Boolean,
    onPlayPauseToggle: ((Boolean) -> Unit)? = null,
    onSeek: ((Float) -> Unit)? = null,
    onSeekStarted: (() -> Unit)? = null,
    onSeekEnded: (() -> Unit)? = null,
    onForward: (() -> Unit)? = null,
    onBackward: (() -> Unit)? = null,
    onNextMedia: (() -> Unit)? = null,
    onPreviousMedia: (() -> Unit)? = null,
    onRepeat: (() -> Unit)? = null,
    onVolume: (() -> Unit)? = null,
    onSubtitleClick: (() -> Unit)? = null,
    onQualityClick: (() -> Unit)? = null,
    contentDurationInMillis: Long
) {
    // Holds the last polled playback position in milliseconds. The values below read `longValue`
    // as a `remember` key, so each change recomposes them.
    val contentCurrentPosition = remember { mutableLongStateOf(0L) }
    //Poll the player's current position every 300 ms
    LaunchedEffect(player) {
        // The effect is keyed on the player, so it starts again when another player is supplied
        // and keeps polling until the composable leaves. The first read waits the same 300 ms as
        // later reads.
        delay(300)
        while (true) {
            // With no player the position reads 0, so the time shows "00:00" and progress is 0.
            contentCurrentPosition.longValue = player?.currentPosition ?: 0L
            delay(300)
        }
    }
    // Gives the progress fraction for the seek indicator, rebuilt whenever the position or
    // duration changes. For example, 90,000 ms into a 180,000 ms video gives 0.5.
    val contentProgress = remember(contentCurrentPosition.longValue, contentDurationInMillis) {
        // A duration not yet known (0 while loading) gives 0, not NaN or infinity.
        derivedStateOf { if (contentDurationInMillis > 0) contentCurrentPosition.longValue.toFloat() / contentDurationInMillis else 0f }
    }
    // Formats the polled position as minutes:seconds for the time text.
    val contentProgressString by remember(
        contentCurrentPosition.longValue
    ) {
        derivedStateOf {
            // Whole minutes and leftover seconds come from integer division. For example, 125,000
            // ms gives 2 minutes and 5 seconds, shown as "02:05". Minutes are not capped at 59, so
            // 6,000,000 ms shows "100:00".
            var minutes = contentCurrentPosition.longValue / 1000 / 60
            var seconds = (contentCurrentPosition.longValue / 1000) % 60
            val minutesDisplay = if (minutes < 10) "${minutes.padStartWith0()}" else "$minutes"
            val secondsDisplay = if (seconds < 10) "${seconds.padStartWith0()}" else "$seconds"
            "$minutesDisplay:$secondsDisplay"
        }
    }
    // Formats the content duration the same way; it is keyed only on the duration, so it does not
    // recompute on each poll.
    val contentDurationString by remember(
        contentDurationInMillis
    ) {
        derivedStateOf {
            // The `coerceAtLeast` calls keep a negative duration from printing a minus sign. For
            // example, -5,000 ms gives 0 minutes and -5 seconds, which is clamped to 0, so the
            // text shows "00:00".
            var minutes = (contentDurationInMillis / 1000 / 60).coerceAtLeast(0)
            var seconds = (contentDurationInMillis / 1000) % 60
            seconds = seconds.coerceAtLeast(0)
            val minutesDisplay = if (minutes < 10) "${minutes.padStartWith0()}" else "$minutes"
            val secondsDisplay = if (seconds < 10) "${seconds.padStartWith0()}" else "$seconds"
            "$minutesDisplay:$secondsDisplay"
        }
    }
    // This requester is attached only to the play/pause button, so focus can land there only when
    // `PLAY_PAUSE` is among the controls.
    val requester = remember {
        FocusRequester()
    }
    // Runs each time `isDisplayed` changes and requests focus only when the bar has just become
    // visible, so the D-pad starts on play/pause.
    LaunchedEffect(controlState.isDisplayed){
        if (controlState.isDisplayed) {
            // Compose's `requestFocus` throws when the requester is not attached to any composed
            // node, for example when `PLAY_PAUSE` is not listed. The catch only prints the stack
            // trace, so focus is then left as it was.
            try {
                requester.requestFocus()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }
    // Reruns on every play/pause change. Pausing calls `showControls` with `Int.MAX_VALUE`, while
    // playing uses its default argument.
    LaunchedEffect(isPlaying) {
        if (!isPlaying) controlState.showControls(Int.MAX_VALUE) else controlState.showControls()
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Everything below, including the focus target, exists only while
        // `controlState.isDisplayed` is true.
        AnimatedVisibility(
            visible = controlState.isDisplayed,
            modifier = Modifier,
            enter = expandVertically(
                // Expand from the bottom
                initialHeight = { it },
            ),
            exit = shrinkVertically(
                // Shrink towards the bottom
                targetHeight = { it }
            )
        ) {
            val boxModifier =
                if (isFullScreen) Modifier.fillMaxSize() else Modifier.fillMaxWidth()
            Box(
                modifier = Modifier.background(Color.Transparent),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The outer column paints the background across the full width and centres the
                // inner column horizontally.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(backgroundColor),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(fraction = if (isFullScreen) 0.7f else 1f)
                            .padding(top = 15.dp, bottom = 15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The time bar appears only when `TIME_BAR` is listed. Dragging it is
                        // allowed only when `TIME_BAR_SEEKING` is also listed; a null list counts
                        // as not allowed.
                        if (videoPlaylist.controls?.contains(ControlState.TIME_BAR) == true) {
                            Row(
                                modifier = Modifier,
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                // Each seek first relaunches `showControls` on `coroutineScope`,
                                // which by default is the same scope given to
                                // `rememberVideoPlayerState`. The seek value is then passed on
                                // unchanged to `onSeek`.
                                VideoPlayerControllerIndicator(
                                    progress = contentProgress.value,
                                    onSeek = { seek ->
                                        coroutineScope.launch { controlState.showControls() }
                                        onSeek?.invoke(seek)
                                    },
                                    duration = duration,
                                    isSeekingEnabled = videoPlaylist.controls?.contains(ControlState.TIME_BAR_SEEKING)
                                        ?: false,
                                    onSeekStarted = onSeekStarted,
                                    onSeekEnded = onSeekEnded,
                                )
                            }
                        }

                        // Icons are laid out in the order they are composed here. A `Row` follows
                        // `LocalLayoutDirection`, so in right-to-left layouts the order appears
                        // reversed.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(top = 18.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The settings icon calls `onQualityClick`, not a separate settings
                            // callback.
                            if (videoPlaylist.controls?.contains(ControlState.SETTINGS) == true) {
                                VideoPlayerControlsIcon(
                                    modifier = Modifier.padding(end = 10.dp),
                                    playerControlsVisibilityState = controlState,
                                    isPlaying = isPlaying,
                                    icon = R.drawable.ic_settings,
                                    contentDescription = "Settings Icon",
                                    onClick = { onQualityClick?.invoke() }
                                )
                            }
                            if (videoPlaylist.controls?.contains(ControlState.SUBTITLE) == true) {
                                // When the source has a null or empty subtitle list, the caption
                                // icon is still shown but gets `isEnabled = false`.
                                val hasSubtitles = videoSource.subtitles.isNullOrEmpty().not()
                                VideoPlayerControlsIcon(
                                    modifier = Modifier.padding(end = 12.dp),
                                    playerControlsVisibilityState = controlState,
                                    isPlaying = isPlaying,
                                    isEnabled = hasSubtitles,
                                    icon = R.drawable.ic_cc,
                                    contentDescription = "Closed Captions Icon",
                                    onClick = { onSubtitleClick?.invoke() }
                                )
                            }
                            if (videoPlaylist.controls?.contains(ControlState.RESTART) == true) {
                                VideoPlayerControlsIcon(
                                    modifier = Modifier.padding(end = 12.dp),
                                    playerControlsVisibilityState = controlState,
                                    isPlaying = isPlaying,
                                    icon = R.drawable.ic_repeat,
                                    contentDescription = "Repeat",
                                    onClick = { onRepeat?.invoke() }
                                )
                            }
                            if (videoPlaylist.controls?.contains(ControlState.NEXT) == true) {
                                VideoPlayerControlsIcon(
                                    modifier = Modifier.padding(end = 12.dp),
                                    playerControlsVisibilityState = controlState,
                                    isPlaying = isPlaying,
                                    icon = R.drawable.ic_next,
                                    contentDescription = "Next",
                                    onClick = { onNextMedia?.invoke() }
                                )
                            }
                            if (videoPlaylist.controls?.contains(ControlState.PREVIOUS) == true) {
                                VideoPlayerControlsIcon(
                                    modifier = Modifier.padding(end = 12.dp),
                                    playerControlsVisibilityState = controlState,
                                    isPlaying = isPlaying,
                                    icon = R.drawable.ic_previous,
                                    contentDescription = "Previous",
                                    onClick = { onPreviousMedia?.invoke() }
                                )
                            }
                            // The duration comes first and the position second, for example "03:00
                            // / 01:30" halfway through a three-minute video.
                            if (videoPlaylist.controls?.contains(ControlState.TIME_TEXT) == true) {
                                ControllerText(
                                    modifier = Modifier.align(alignment = Alignment.CenterVertically)
                                        .padding(horizontal = 32.dp),
                                    text = "$contentDurationString / $contentProgressString",
                                )
                            }

                            if (videoPlaylist.controls?.contains(ControlState.FAST_FORWARD) == true) {
                                VideoPlayerControlsIcon(
                                    modifier = Modifier.padding(end = 14.dp),
                                    playerControlsVisibilityState = controlState,
                                    isPlaying = isPlaying,
                                    icon = R.drawable.ic_step_forward_10,
                                    contentDescription = "Forward 10 Second",
                                    onClick = { onForward?.invoke() }
                                )
                            }
                            if (videoPlaylist.controls?.contains(ControlState.REWIND) == true) {
                                VideoPlayerControlsIcon(
                                    modifier = Modifier.padding(end = 20.dp),
                                    playerControlsVisibilityState = controlState,
                                    isPlaying = isPlaying,
                                    icon = R.drawable.ic_step_backward_10,
                                    contentDescription = "Backward 10 Second",
                                    onClick = { onBackward?.invoke() }
                                )
                            }
                            // The icon shows the action a press would take: play while paused,
                            // pause while playing. The click passes the requested state, so
                            // pressing while playing calls `onPlayPauseToggle(false)`.
                            if (videoPlaylist.controls?.contains(ControlState.PLAY_PAUSE) == true) {
                                VideoPlayerControlsIcon(
                                    modifier = Modifier.focusRequester(requester),
                                    playerControlsVisibilityState = controlState,
                                    isPlaying = isPlaying,
                                    icon = if (!isPlaying) R.drawable.ic_play else R.drawable.ic_pause,
                                    contentDescription = "Play arrow",
                                    onClick = { onPlayPauseToggle?.invoke(!isPlaying) }
                                )
                            }

                        }
                    }
                }
            }
        }
    }
}

/**
 * Left-pads with zeros to at least two characters: 7 becomes "07", while 123 stays "123".
 */
private fun Long.padStartWith0(): String = this.toString().padStart(2, '0')

@Preview(group = "video_player_tv")
@Composable
private fun PlayerControlsPreview() {
    // Supplies right-to-left layout direction to anything composed inside this preview.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {

    }
}
