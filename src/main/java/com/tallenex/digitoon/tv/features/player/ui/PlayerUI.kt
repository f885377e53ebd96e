/*
 * Shows a full-screen TV video player and maps D-pad and tap input to seeking, play/pause and
 * showing or hiding the controls. On top of the video it draws a music cover image, a title bar,
 * the playback controls and a loading indicator. A PlayerListener is built once, registered with
 * the player on first composition, and released through PlayerDisposable when the composable
 * leaves. The listener shares two BooleanRef flags with this code and receives isLoading, the
 * state that drives the loading overlay. A long left or right press starts a seek offset that
 * keeps growing, and the next short press in either direction applies it.
 */
package com.tallenex.digitoon.tv.features.player.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tallenex.digitoon.core.constants.ProductType
import com.tallenex.digitoon.core.shared.SharedEvent
import com.tallenex.digitoon.tv.common.loading.PlayerLoading
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.player.PlayerUiState
import com.tallenex.digitoon.tv.player.extension.handleDPadKeyEvents
import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.model.VideoPlaylist
import com.tallenex.digitoon.tv.player.model.VideoSource
import com.tallenex.digitoon.tv.player.ui.PlayerControls
import com.tallenex.digitoon.tv.player.ui.PlayerControlsState
import com.tallenex.digitoon.tv.player.utils.Quality
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Renders the player view and its overlays, and routes remote and touch input to the player and to
 * the given callbacks.
 */
@Composable
internal fun PlayerUI(
    player: IPlayer,
    uiState: PlayerUiState,
    coroutineScope: CoroutineScope,
    videoPlayerState: PlayerControlsState,
    onUiStateChanged: (PlayerUiState) -> Unit,
    videoPlaylist: VideoPlaylist,
    videoSource: VideoSource,
    videoSelectedIndex: Int,
    onSelectVideoIndex: (Int) -> Unit,
    onSharedEvent: (SharedEvent) -> Unit,
    toggleSubtitleVisibility: () -> Unit,
    toggleQualityVisibility: () -> Unit,
    onQualitiesLoaded: (List<Quality>) -> Unit,
    controlState: PlayerControlsState,
    onControlToggle: () -> Unit,
    onVideoPosition: (Long) -> Unit,
    ) {

    // BooleanRef is a plain mutable holder kept by remember, so PlayerListener can change it
    // without triggering recomposition; this one starts true.
    val isFirstMediaItemTransition = remember { Ref.BooleanRef().apply { element = true } }
    // A new BooleanRef holds false, so this flag starts unset; it is shared with PlayerListener.
    val isReadyStateHandled = remember { Ref.BooleanRef() }

    // Pending long-seek offset in ms; zero when no long seek is active
    var longSeekValue by remember { mutableFloatStateOf(0f) }

    // Starts true, so PlayerLoading is drawn from the first frame; PlayerListener receives this
    // state as isPlayerBuffering.
    val isLoading = remember {
        mutableStateOf(true)
    }

    val context = LocalContext.current
    // remember has no keys, so the listener keeps the uiState, videoSource, videoPlaylist and
    // callbacks from the first composition; later values of these parameters do not reach it.
    val playerListener = remember {
        PlayerListener(
            isReadyStateHandled = isReadyStateHandled,
            onQualitiesLoaded = onQualitiesLoaded,
            context = context,
            player = player,
            onSharedEvent = onSharedEvent,
            videoPlaylist = videoPlaylist,
            uiState = uiState,
            onUiStateChanged = onUiStateChanged,
            isFirstMediaItemTransition = isFirstMediaItemTransition,
            videoSource = videoSource,
            isPlayerBuffering = isLoading
        )
    }

    // Keyed on Unit, so the listener is added once each time this composable enters composition,
    // not on every recomposition.
    LaunchedEffect(key1 = Unit) {
        player.addPlaybackEvent(playerListener)
    }

    // While a long seek is active, grow the offset by 25% every 200 ms
    LaunchedEffect(longSeekValue) {
        // Writing longSeekValue recomposes and restarts this effect because the value is its key.
        // Each run therefore waits 200 ms and grows the value once, and the sign stays the same.
        // For example, -10000 becomes -12500, then -15625, then about -19531. Setting the value to
        // 0 stops the loop.
        while (longSeekValue != 0f) {
            Timber.d("Long Seek: $longSeekValue")
            delay(200)
            longSeekValue *= 1.25f
        }
    }


    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {

        // The factory runs once, so the view from player.getView() is created a single time and
        // reused on recomposition.
        AndroidView(
            factory = {
                player.getView()
            },
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(onControlToggle) {
                    // A tap anywhere on the video toggles the controls; pointerInput restarts
                    // gesture detection if onControlToggle changes.
                    detectTapGestures (
                        onTap = {
                            onControlToggle.invoke()
                        }
                    )
                }
                .handleDPadKeyEvents(
                    onLeft = {
                        if (longSeekValue == 0f) {
                            // With no long seek active, a short left press jumps back 10 s from
                            // the current position.
                            player.seekTo(player.currentPosition - 10000)
                        } else {
                            // During a long seek, a short press applies the grown signed offset,
                            // so -15625 moves back about 15.6 s whichever direction was pressed.
                            // Resetting to 0 then ends the growth loop.
                            player.seekTo(player.currentPosition + longSeekValue.toLong())
                            longSeekValue = 0f
                        }
                    },
                    onLongLeft = {
                        longSeekValue = -10000f
                    },
                    onRight = {
                        if (longSeekValue == 0f) {
                            // With no long seek active, a short right press jumps forward 10 s.
                            player.seekTo(player.currentPosition + 10000)
                        } else {
                            // Same as the left branch: the signed offset decides the direction,
                            // and resetting to 0 stops its growth.
                            player.seekTo(player.currentPosition + longSeekValue.toLong())
                            longSeekValue = 0f
                        }
                    },
                    onLongRight = {
                        longSeekValue = 10000f
                    },
                    onUp = {
                        if (uiState == PlayerUiState.PlayingVideo) {
                            // Up only shows the controls and never hides them, and only while a
                            // video is playing.
                            if (!controlState.isDisplayed) {
                                onControlToggle.invoke()
                            }
                        }
                    },
                    onDown = {
                        if (uiState == PlayerUiState.PlayingVideo) {
                            // Down behaves like up: it shows hidden controls during playback and
                            // does nothing otherwise.
                            if (!controlState.isDisplayed) {
                                onControlToggle.invoke()
                            }
                        }
                    },
                    onEnter = {
                        if (uiState == PlayerUiState.PlayingVideo) {
                            // Enter toggles the controls both ways, but only in the PlayingVideo
                            // state.
                            onControlToggle.invoke()
                        }
                    },
                    onPlayPause = {
                        if (player.isPlaying()) {
                            player.pause()
                        } else {
                            player.play()
                        }
                    }
                )
                .focusable()
        )


        // When this composable leaves composition, PlayerDisposable releases the listener that was
        // registered earlier.
        DisposableEffect(Unit) {
            onDispose {
                PlayerDisposable(player, playerListener).dispose()
            }
        }

        // Later Box children draw on top, so for music with a non-empty avatar the cover image
        // hides the video surface.
        if (videoSource.fileType == ProductType.Music && !videoSource.featureAvatar.isNullOrEmpty()) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(videoSource.featureAvatar)
                    .crossfade(true)
                    .build(),
                contentDescription = "Product Avatar",
                modifier = Modifier
                    .fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }

        // The title bar and the controls exist only while controlState reports them displayed;
        // each also needs PlayingVideo.
        if (controlState.isDisplayed) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .align(Alignment.TopStart),
                contentAlignment = Alignment.TopStart) {
                if (uiState == PlayerUiState.PlayingVideo) {
                    // A null title shows as empty text, and the bar keeps its 80 dp height.
                    Text(
                        text = videoSource.title ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 42.dp,
                                top = 18.dp
                            ),
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start,
                        style = digitoonTypography.labelMedium,
                    )
                }
            }

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .align(Alignment.BottomCenter),
                contentAlignment = Alignment.BottomCenter
            ) {
                if (uiState == PlayerUiState.PlayingVideo) {
                    // Duration and isPlaying are read when this recomposes. onSeek treats its
                    // value as a fraction of the duration, so 0.5 of 600000 ms seeks to 300000.
                    // onRepeat reports position 0 before replaying the selected index.
                    PlayerControls(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        player = player,
                        duration = player.getDuration(),
                        videoPlaylist = videoPlaylist,
                        videoSource = videoSource,
                        coroutineScope = coroutineScope,
                        controlState = videoPlayerState,
                        isFullScreen = true,
                        isPlaying = player.isPlaying(),
                        onPlayPauseToggle = { isPlaying ->
                            if (isPlaying) {
                                player.play()
                            } else {
                                player.pause()
                            }
                        },
                        onSeek = { timeMs ->
                            player.seekTo((player.getDuration() * timeMs).toLong())
                        },
                        onSeekStarted = {
                            Timber.d("PlayerControlsState: onSeekStarted")
                            coroutineScope.launch { showControlsOnSeekStarted(videoPlayerState) }
                        },
                        onSeekEnded = {
                            Timber.d("PlayerControlsState: onSeekEnded")
                            coroutineScope.launch { showControlsOnSeekEnded(videoPlayerState) }
                        },
                        onForward = {
                            player.seekTo(player.currentPosition + 10000)
                        },
                        onBackward = {
                            player.seekTo(player.currentPosition - 10000)
                        },
                        onNextMedia = {
                            if (videoSelectedIndex != videoPlaylist.videoSources.size - 1) {
                                // The index stops at the last item, but player.nextMedia() is
                                // still called and the controls are still hidden.
                                onSelectVideoIndex(videoSelectedIndex + 1)
                            }
                            coroutineScope.launch { hideControlsOnNextMedia(videoPlayerState) }
                            player.nextMedia()
                        },
                        onPreviousMedia = {
                            if (videoSelectedIndex != 0) {
                                // The index stops at 0, while player.previousMedia() still runs.
                                onSelectVideoIndex(videoSelectedIndex - 1)
                            }
                            coroutineScope.launch { hideControlsOnPreviousMedia(videoPlayerState) }
                            player.previousMedia()
                        },
                        onRepeat = {
                            onVideoPosition.invoke(0)
                            player.playFromStart(videoSelectedIndex)
                        },
                        onVolume = {
                            if (player.getVolume() > 0) {
                                // Any positive volume mutes to 0, and a muted player returns to
                                // 1f, so the earlier level is not kept.
                                player.setVolume(0f)
                            } else {
                                player.setVolume(1f)
                            }
                        },
                        onSubtitleClick = {
                            coroutineScope.launch { hideControlsOnSubtitleClick(videoPlayerState) }
                            toggleSubtitleVisibility.invoke()
                        },
                        onQualityClick = {
                            coroutineScope.launch { hideControlsOnQualityClick(videoPlayerState) }
                            toggleQualityVisibility.invoke()
                        },
                        contentDurationInMillis = player.getDuration(),
                        )
                }
            }
        }

        // Drawn last so the loading indicator sits above the video, the cover image and the
        // controls while isLoading is true.
        if (isLoading.value) {
            PlayerLoading()
        }
    }
}
