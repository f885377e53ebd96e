/*
 * Runs an interactive branching video on top of the player. It fetches the interaction detail,
 * polls playback to decide when to show choice buttons, and keeps the clip looping until a choice
 * is made. A LaunchedEffect keyed on the detail posts two polling runnables on the main looper:
 * one reveals the action buttons at the loopback time, and the other seeks back to that time near
 * the clip's end. Remembered flags pick the overlay to draw, either a continue/restart dialog, a
 * start button or the action buttons. Choices go out through onEvent, playInteractiveFile switches
 * the playlist index, and both handlers are cleared on pause or disposal.
 */
package com.tallenex.digitoon.tv.features.player.ui.interactive

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.tallenex.digitoon.core.data.model.GameState
import com.tallenex.digitoon.core.data.model.InteractiveDetail
import com.tallenex.digitoon.tv.features.player.PlayerEvent
import com.tallenex.digitoon.tv.features.player.PlayerUiState
import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.model.VideoPlaylist
import com.tallenex.digitoon.tv.player.model.VideoSource
import com.tallenex.digitoon.tv.player.utils.PlayerLogger

@Composable
fun InteractiveUI(
    player: IPlayer,
    videoPlaylist: VideoPlaylist,
    videoSource: VideoSource,
    detail: InteractiveDetail?,
    uiState: PlayerUiState,
    onEvent: (PlayerEvent) -> Unit,
    onSelectVideoIndex: (Int) -> Unit
) {
    // Set only by the detail effect, either after the polls are scheduled or when the resume
    // dialog is armed; until then nothing is drawn.
    val isInteractiveLoaded = remember { mutableStateOf(false) }
    val isInteractiveStarted = remember { mutableStateOf(false) }
    val isInteractiveShowing = remember { mutableStateOf(false) }
    // Also guards the effect, so a later detail does not re-arm the dialog while it is still up.
    val isInteractiveContinueResetDialogShowing = remember { mutableStateOf(false) }
    // One-shot request raised by the dialog's Continue button and consumed on the next composition
    // to jump to the saved file.
    val isInteractiveShouldContinue = remember { mutableStateOf(false) }
    // Both handlers are remembered so the same instances survive recomposition. This lets each
    // removeCallbacksAndMessages(null) cancel runnables posted in earlier passes.
    val interactiveLoopbackHandler = remember { Handler(Looper.getMainLooper()) }
    val interactiveNearEndHandler = remember { Handler(Looper.getMainLooper()) }

    LaunchedEffect(detail) {
        if (detail == null) {
            // With no detail yet, this requests the detail of the playlist's first file, or id -1
            // for an empty playlist. The effect reruns when the detail arrives.
            onEvent(PlayerEvent.GetInteractiveDetail(videoPlaylist.getFirstFile()?.id ?: -1, false))
            return@LaunchedEffect
        }
        // A previously played game with both a saved file and a first file offers resume instead
        // of starting the polls. Marking it started and loaded skips the start button and lets the
        // dialog draw.
        if (
            !isInteractiveContinueResetDialogShowing.value && detail.isPlayedBefore == true &&
            detail.currentFileId != null && detail.firstFileId != null
        ) {
            isInteractiveContinueResetDialogShowing.value = true
            isInteractiveStarted.value = true
            isInteractiveLoaded.value = true
            return@LaunchedEffect
        }
        if (!player.isPlaying()) player.play()
        // Clearing first makes a new detail replace the old polls rather than run beside them,
        // because each runnable reposts itself.
        interactiveLoopbackHandler.removeCallbacksAndMessages(null)
        interactiveNearEndHandler.removeCallbacksAndMessages(null)
        setLoopbackMessage(
            interactiveLoopbackHandler,
            player,
            isInteractiveShowing,
            detail
        )
        setNearEndMessage(
            interactiveNearEndHandler,
            videoSource,
            player,
            detail
        )
        isInteractiveLoaded.value = true
    }

    if (isInteractiveLoaded.value) {
        if (isInteractiveShouldContinue.value) {
            isInteractiveShouldContinue.value = false
            // If currentFileId is null, this return leaves InteractiveUI for the current
            // composition, so nothing after it, including the lifecycle effect, runs in that pass.
            playInteractiveFile(
                videoPlaylist,
                onSelectVideoIndex,
                player,
                detail?.currentFileId ?: return
            )
        } else if (
            uiState == PlayerUiState.PlayingInteractive &&
            isInteractiveContinueResetDialogShowing.value
        ) {
            // Continue fetches the saved file's detail with false, falling back to the current
            // source id. Restart fetches the first file's detail with true, falling back to the
            // playlist's first source id. Both use -1 when neither id exists.
            InteractiveContinueDialog(
                onContinueClicked = {
                    isInteractiveShouldContinue.value = true
                    isInteractiveContinueResetDialogShowing.value = false
                    onEvent(
                        PlayerEvent.GetInteractiveDetail(
                            detail?.currentFileId ?: videoSource.id ?: -1,
                            false
                        )
                    )
                },
                onRestartClicked = {
                    isInteractiveContinueResetDialogShowing.value = false
                    onEvent(
                        PlayerEvent.GetInteractiveDetail(
                            detail?.firstFileId ?: videoPlaylist.videoSources.getOrNull(0)?.id ?: -1,
                            true
                        )
                    )
                }
            )
        } else if (uiState == PlayerUiState.PlayingInteractive && !isInteractiveStarted.value) {
            // Tapping this marks the game started, so the button does not come back, and then
            // requests the detail for the playing source.
            InteractiveStartButton {
                isInteractiveStarted.value = true
                onEvent(
                    PlayerEvent.GetInteractiveDetail(
                        videoSource.id ?: -1
                    )
                )
            }
        } else if (
            uiState == PlayerUiState.PlayingInteractive &&
            isInteractiveStarted.value &&
            isInteractiveShowing.value &&
            detail != null
        ) {
            // Each choice hides the buttons, and only the loopback poll sets the flag again. That
            // poll stops after firing once, so it is rearmed only by Repeat or by a new detail
            // rerunning the effect. Repeat rewinds to 0 and reposts only the loopback poll, while
            // the near-end poll keeps running.
            InteractiveActionButtons(
                detail,
                onButtonClick = { selectedActionCode: Int ->
                    isInteractiveShowing.value = false
                    onEvent(
                        PlayerEvent.SubmitInteractiveAction(
                            videoSource.id ?: -1,
                            selectedActionCode,
                            { result ->
                                if (
                                    result.gameState != GameState.GAME_OVER.value &&
                                    result.gameState != GameState.WIN.value
                                ) {
                                    // While the game goes on, the result's nextFileId plays from
                                    // the start and its detail is fetched, which reruns the effect
                                    // with fresh polls.
                                    playInteractiveFile(
                                        videoPlaylist,
                                        onSelectVideoIndex,
                                        player,
                                        result.nextFileId!!
                                    )
                                    onEvent(
                                        PlayerEvent.GetInteractiveDetail(
                                            result.nextFileId!!
                                        )
                                    )
                                } else {
                                    // Game finished: stop the loopback and near-end polling
                                    interactiveLoopbackHandler.removeCallbacksAndMessages(null)
                                    interactiveNearEndHandler.removeCallbacksAndMessages(null)
                                    // After a win or game over, a follow-up clip plays only when
                                    // nextFileId is positive. A null or 0 leaves the current clip
                                    // in place with polling stopped.
                                    if (result.nextFileId != null && result.nextFileId!! > 0) {
                                        playInteractiveFile(
                                            videoPlaylist,
                                            onSelectVideoIndex,
                                            player,
                                            result.nextFileId!!
                                        )
                                        onEvent(
                                            PlayerEvent.GetInteractiveDetail(
                                                result.nextFileId!!
                                            )
                                        )
                                    }
                                }
                            }
                        )
                    )
                },
                onRepeatClick = {
                    isInteractiveShowing.value = false
                    player.seekTo(0)
                    setLoopbackMessage(
                        interactiveLoopbackHandler,
                        player,
                        isInteractiveShowing,
                        detail
                    )
                }
            )
        }
    }

    // The resume side does nothing, so polling does not restart on resume. It starts again only
    // when the detail changes or Repeat is tapped.
    LifecycleResumeEffect(Unit) {
        onPauseOrDispose {
            interactiveLoopbackHandler.removeCallbacksAndMessages(null)
            interactiveNearEndHandler.removeCallbacksAndMessages(null)
        }
    }
}

// Polls every 500 ms until playback reaches the loopback time, then shows the actions
private fun setLoopbackMessage(
    interactiveLoopbackHandler: Handler,
    player: IPlayer,
    isInteractiveShowing: MutableState<Boolean>,
    interactiveDetail: InteractiveDetail
) {
    interactiveLoopbackHandler.postDelayed(object : Runnable {
        override fun run() {
            // While an ad plays or playback is paused, the time counts as not yet reached, so the
            // check retries.
            if (
                !player.isPlayingAd() &&
                player.isPlaying() &&
                player.currentPosition >= interactiveDetail.loopbackTime
            ) {
                PlayerLogger.d("Reached loopback time.")
                // Once the time is reached the runnable does not repost, so the buttons are
                // revealed a single time per scheduling.
                isInteractiveShowing.value = true
            } else {
                interactiveLoopbackHandler.postDelayed(this, 500L)
            }
        }
    }, 500L)
}

// Keeps seeking back to the loopback time whenever playback gets within 500 ms of the end
private fun setNearEndMessage(
    interactiveNearEndHandler: Handler,
    videoSource: VideoSource,
    player: IPlayer,
    interactiveDetail: InteractiveDetail
) {
    interactiveNearEndHandler.postDelayed(object : Runnable {
        override fun run() {
            // totalLength is multiplied by 1000 before comparing with the position; for example,
            // 60 gives a threshold of 59500. With totalLength null the threshold is -500, so every
            // tick seeks.
            if (
                player.currentPosition >= ((videoSource.totalLength ?: 0) * 1000 - 500)
            ) {
                PlayerLogger.d("Reached near end time.")
                player.seekTo(interactiveDetail.loopbackTime)
            }
            // This reposts on every tick, so the loop runs until removeCallbacksAndMessages is
            // called on its handler.
            interactiveNearEndHandler.postDelayed(this, 500)
        }
    }, 500)
}

private fun playInteractiveFile(
    playlist: VideoPlaylist,
    onSelectVideoIndex: (Int) -> Unit,
    player: IPlayer,
    fileId: Int
) {
    // indexOfFirst yields -1 when no source has fileId, and that -1 is passed to both
    // onSelectVideoIndex and playFromStart.
    val videoIndex = playlist.videoSources.indexOfFirst { it.id == fileId }
    onSelectVideoIndex(videoIndex)
    player.playFromStart(videoIndex)
}
