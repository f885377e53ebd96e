/*
 * Turns player state changes into screen callbacks and shared flags. A Ready state loads the
 * quality list once. Complete stores watch history and may switch to the all-episodes-ended UI. An
 * automatic item transition may pause playback and switch to the episode-ended UI. Buffering and
 * Playing set the buffering flag. The Ref flags are owned by the caller, so whoever holds the same
 * Ref sees the same first-time state.
 */
package com.tallenex.digitoon.tv.features.player.ui

import android.content.Context

import androidx.media3.common.Player

import androidx.compose.runtime.MutableState

import com.tallenex.digitoon.core.data.model.WatchHistory
import com.tallenex.digitoon.core.shared.SharedEvent
import com.tallenex.digitoon.tv.features.player.PlayerUiState
import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.model.ControlState
import com.tallenex.digitoon.tv.player.model.VideoPlaylist
import com.tallenex.digitoon.tv.player.model.VideoSource
import com.tallenex.digitoon.tv.player.state.PlayerState
import com.tallenex.digitoon.tv.player.state.PlayerStateListener
import com.tallenex.digitoon.tv.player.utils.Quality
import com.tallenex.digitoon.tv.player.utils.getVideoQualities

import kotlin.jvm.internal.Ref

import timber.log.Timber

class PlayerListener(
    private val isReadyStateHandled: Ref.BooleanRef,
    private val onQualitiesLoaded: (List<Quality>) -> Unit,
    private val context: Context,
    private val player: IPlayer,
    private val onSharedEvent: (SharedEvent) -> Unit,
    private val videoPlaylist: VideoPlaylist,
    private val uiState: PlayerUiState,
    private val onUiStateChanged: (PlayerUiState) -> Unit,
    private val isFirstMediaItemTransition: Ref.BooleanRef,
    private val videoSource: VideoSource,
    private val isPlayerBuffering: MutableState<Boolean>
) :
    PlayerStateListener {
    /**
     * Records every incoming state before dispatch, whatever its type.
     */
    override var lastState: PlayerState? = null

    override fun on(state: PlayerState) {
        Timber.d("State $state")
        lastState = state
        when (state) {
            is PlayerState.Ready -> if (isReadyStateHandled.element.not()) {
                // Only a Ready that arrives while the shared flag is false loads qualities; later
                // Ready states are skipped until the caller resets the flag.
                onQualitiesLoaded(getVideoQualities(context, player))
                isReadyStateHandled.element = true
            }

            is PlayerState.Complete -> {
                onSharedEvent(SharedEvent.StoreWatchHistory(WatchHistory()))
                // uiState is the value captured at construction, not a live read. The check passes
                // only on the last item, e.g. index 4 of 5 items (4 == 5 - 1).
                if (videoPlaylist.controls.contains(ControlState.ALL_EPISODE_ENDED_SUGGESTION) &&
                    uiState != PlayerUiState.PlayingInteractive &&
                    player.player.currentMediaItemIndex == player.player.mediaItemCount - 1
                ) {
                    onUiStateChanged(PlayerUiState.PlayingAllEpisodesEnded)
                }
            }

            is PlayerState.MediaItemTransitioned -> {
                // The first transition seen while the flag is set is consumed with no handling,
                // analytics included, and the flag is cleared.
                if (isFirstMediaItemTransition.element) {
                    isFirstMediaItemTransition.element = false
                    return
                }
                // reason 1: the player moved on to the next item by itself
                if (videoPlaylist.controls.contains(ControlState.SINGLE_EPISODE_ENDED_SUGGESTION) &&
                    uiState != PlayerUiState.PlayingInteractive &&
                    state.reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO
                ) {
                    // Pauses on the newly reached item before showing the episode-ended UI.
                    player.pause()
                    onUiStateChanged(PlayerUiState.PlayingCurrentEpisodeEnded)
                }
                // Analytics run for every transition after the first, whatever the reason or
                // controls; ?. skips them when avlogManager or its timer is null.
                player.avlogManager?.watchDurationTimer?.pauseTimer()
                player.avlogManager?.saveVideoAnalyticParameters(
                    videoSource,
                    state.reason
                )
            }

            is PlayerState.Buffering -> isPlayerBuffering.value = true
            is PlayerState.Playing -> isPlayerBuffering.value = false
            else -> null
        }
    }
}
