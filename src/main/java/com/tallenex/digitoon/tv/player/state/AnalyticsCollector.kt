/*
 * Turns Media3 analytics callbacks into PlayerState values and sends them to one
 * PlayerStateListener. The collector uses the default clock. At construction it registers an inner
 * listener, which wraps each callback's arguments in the matching PlayerState subclass and
 * forwards it. onEvents adds a batched path that re-reads player.isPlaying after a group of
 * events, so PlayingChanged can arrive more than once for one change.
 */
package com.tallenex.digitoon.tv.player.state

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData

class AnalyticsCollector(private val playerStateListener: PlayerStateListener) :
    DefaultAnalyticsCollector(Clock.DEFAULT) {

    init {
        // Registered in init, so every instance reports through its own listener without a
        // separate setup call.
        addListener(DigitoonAnalyticListener())
    }

    inner class DigitoonAnalyticListener : AnalyticsListener {

        /**
         * The exception and event time are not forwarded; the receiver only learns that an error
         * occurred.
         */
        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            playerStateListener.on(PlayerState.Error)
        }

        override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
            playerStateListener.on(PlayerState.PlayingChanged(isPlaying))
        }

        /**
         * The raw Int state constant is passed through unmapped, unlike PlayerListener, which maps
         * it to fixed objects.
         */
        override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
            playerStateListener.on(PlayerState.PlaybackStateChanged(state))
        }

        override fun onMediaItemTransition(
            eventTime: AnalyticsListener.EventTime,
            mediaItem: MediaItem?,
            reason: Int
        ) {
            playerStateListener.on(PlayerState.MediaItemTransitioned(mediaItem, reason))
        }

        override fun onLoadCompleted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            playerStateListener.on(PlayerState.LoadCompleted(loadEventInfo))
        }

        override fun onEvents(player: Player, events: AnalyticsListener.Events) {
            // isPlaying is true only when the state is READY, playWhenReady is set and no
            // suppression applies, so any of these three events can change it.
            if (
                events.containsAny(
                    AnalyticsListener.EVENT_PLAY_WHEN_READY_CHANGED,
                    AnalyticsListener.EVENT_PLAYBACK_STATE_CHANGED,
                    AnalyticsListener.EVENT_PLAYBACK_SUPPRESSION_REASON_CHANGED
                )
            ) {
                playerStateListener.on(PlayerState.PlayingChanged(player.isPlaying))
            }
        }

    }
}
