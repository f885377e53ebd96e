/*
 * Sealed set of player events: objects for fixed states and classes that carry callback data.
 */
package com.tallenex.digitoon.tv.player.state

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.LoadEventInfo

/**
 * order defaults to 99. Only Idle (0), Buffering (1) and Ready (2) set a lower value, which ranks
 * them ahead of every other state and in that sequence.
 */
sealed class PlayerState(val order: Int = 99) {
    data object Pause : PlayerState()
    data object Playing : PlayerState()
    data object Idle : PlayerState(order = 0)
    data object Ready : PlayerState(order = 2)
    data object Buffering : PlayerState(order = 1)
    data object Error : PlayerState()
    data object Stop : PlayerState()
    data object Complete : PlayerState()
    /**
     * These are plain classes, not data classes, so two instances with equal values are not equal.
     */
    class PlaybackStateChanged(val state: Int) : PlayerState()
    class PlayingChanged(val isPlaying: Boolean) : PlayerState()
    class LoadCompleted(val loadEventInfo: LoadEventInfo) : PlayerState()
    class MediaItemTransitioned(val mediaItem: MediaItem?, val reason: Int) : PlayerState()
}
