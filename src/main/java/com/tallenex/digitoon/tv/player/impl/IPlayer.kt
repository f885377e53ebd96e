/*
 * Sets out the player abstraction that the TV app uses for playback control, loading media, track
 * selection, ad and log managers, and state listeners, while still exposing the raw ExoPlayer.
 */
package com.tallenex.digitoon.tv.player.impl

import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.tallenex.digitoon.tv.player.ads.AdsManager
import com.tallenex.digitoon.tv.player.avlog.AvlogManager
import com.tallenex.digitoon.tv.player.model.VideoSource
import com.tallenex.digitoon.tv.player.state.PlayerState
import com.tallenex.digitoon.tv.player.state.PlayerStateListener

interface IPlayer {

    val currentPosition: Long

    fun getDuration(): Long

    fun isPlaying(): Boolean

    fun isPlayingAd(): Boolean

    fun getVolume(): Float

    fun setVolume(volume: Float)

    /**
     * Nullable: the implementation returns null when no state listener is registered.
     */
    fun getPlayerState(): PlayerState?

    fun play()

    fun pause()

    fun stop()

    fun playFromStart(mediaIndex: Int)

    fun seekTo(positionMs: Long)

    fun seekForward()

    fun seekBack()

    fun nextMedia()

    fun previousMedia()

    fun prepare(uri: String, playWhenReady: Boolean)

    fun prepare(mediaItems: List<MediaItem>, startIndex: Int, startPositionMs: Long, playWhenReady: Boolean)

    /**
     * Builds MediaItems and returns them; loading them is left to the list-based prepare.
     */
    fun prepareFromVideoSources(videoSources: List<VideoSource>): List<MediaItem>

    fun release()

    /**
     * Gives callers direct access to the ExoPlayer, so they can bypass the wrapper.
     */
    val player: ExoPlayer

    fun getView(): View

    var avlogManager: AvlogManager?

    var adsManager: AdsManager?

    var trackSelector: DefaultTrackSelector?

    val currentTracks: Tracks

    var trackParameters: TrackSelectionParameters

    fun addPlaybackEvent(listener: PlayerStateListener)

    fun removePlaybackEvent(listener: PlayerStateListener)
}
