/*
 * Wraps a Media3 ExoPlayer behind the IPlayer interface, and nearly every call goes straight
 * through to the player. There are two load paths: one builds a progressive source from a single
 * URI, the other takes a prepared MediaItem list. Both set play-when-ready, fit-to-view scaling
 * and no repeat before calling prepare. prepareFromVideoSources only turns VideoSource models into
 * MediaItems with subtitle and ads settings, so its result has to be passed to the list-based
 * prepare. Playback state is read from the first registered listener, which makes the order of
 * addPlaybackEvent calls matter.
 */
package com.tallenex.digitoon.tv.player.impl

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.tallenex.digitoon.tv.player.ads.AdsManager
import com.tallenex.digitoon.tv.player.avlog.AvlogManager
import com.tallenex.digitoon.tv.player.model.Subtitle
import com.tallenex.digitoon.tv.player.model.VideoSource
import com.tallenex.digitoon.tv.player.state.PlayerState
import com.tallenex.digitoon.tv.player.state.PlayerStateListener
import java.lang.ref.WeakReference

/**
 * The Context is held weakly, so prepare(uri) does nothing at all once the Context has been
 * collected.
 */
@UnstableApi
class ExoPlayerImpl(
    private val context: WeakReference<Context>,
    override val player: ExoPlayer,
    private val providePlayerView: () -> View,
) : IPlayer {

    override var avlogManager: AvlogManager? = null

    override var adsManager: AdsManager? = null

    override var trackSelector: DefaultTrackSelector? = null

    /**
     * This is a plain ArrayList, so the same listener can be added twice, and remove drops only
     * its first occurrence.
     */
    val playerStateListeners = ArrayList<PlayerStateListener>()

    override val currentPosition: Long
        get() = player.currentPosition

    override fun getDuration(): Long {
        return player.duration
    }

    override fun getPlayerState(): PlayerState? {
        // Only the earliest registered listener's last state counts, and this returns null while
        // no listener is registered.
        return playerStateListeners.firstOrNull()?.lastState
    }

    override fun play() {
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun stop() {
        player.stop()
    }

    override fun isPlaying(): Boolean = player.isPlaying

    override fun isPlayingAd(): Boolean = player.isPlayingAd

    override fun getVolume(): Float = player.volume

    override fun setVolume(volume: Float) {
        player.volume = volume
    }

    override fun playFromStart(mediaIndex: Int) {
        // Jumps to position 0 of the item at mediaIndex in the current playlist.
        player.seekTo(mediaIndex, 0)
    }

    override fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    override fun seekForward() {
        player.seekForward()
    }

    override fun seekBack() {
        player.seekBack()
    }

    override fun nextMedia() {
        player.seekToNextMediaItem()
    }

    override fun previousMedia() {
        player.seekToPreviousMediaItem()
    }

    override fun prepare(uri: String, playWhenReady: Boolean) {
        // Returns before touching any player settings when the Context is gone.
        val context = context.get() ?: return
        player.playWhenReady = playWhenReady
        player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        player.repeatMode = Player.REPEAT_MODE_OFF
        // The inner DefaultDataSource.Factory is the upstream factory that the outer one uses for
        // URIs it does not open locally.
        val dataSourceFactory = DefaultDataSource.Factory(context, DefaultDataSource.Factory(context))
        val mediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
        player.setMediaSource(mediaSource)
        player.prepare()
    }

    override fun prepare(
        mediaItems: List<MediaItem>,
        startIndex: Int,
        startPositionMs: Long,
        playWhenReady: Boolean,
    ) {
        player.playWhenReady = playWhenReady
        player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
        player.repeatMode = Player.REPEAT_MODE_OFF
        player.setMediaItems(mediaItems, startIndex, startPositionMs)
        player.prepare()
    }

    /**
     * The player is left untouched; the built items are only returned.
     */
    override fun prepareFromVideoSources(videoSources: List<VideoSource>): List<MediaItem> {
        return videoSources.map { item ->
            MediaItem.Builder().apply {
                // The model's numeric id becomes the string media id, so for example id 42 becomes
                // "42".
                setMediaId(item.id.toString())
                setUri(Uri.parse(item.videoUrl))
                // Subtitle settings are added only when the list is neither null nor empty.
                if (!item.subtitles.isNullOrEmpty()) {
                    setSubtitleConfigurations(makeSubtitleList(item.subtitles))
                }
                // An ads configuration is attached only when adsUrl is not empty.
                if (item.adsUrl.isNotEmpty()) {
                    setAdsConfiguration(
                        MediaItem.AdsConfiguration
                            .Builder(Uri.parse(item.adsUrl))
                            .build(),
                    )
                }
            }.build()
        }
    }

    override fun release() {
        player.release()
    }

    /**
     * Every call runs the supplied lambda, so whether the same View comes back depends on that
     * lambda.
     */
    override fun getView(): View = providePlayerView()

    override val currentTracks: Tracks get() = player.currentTracks

    override var trackParameters: TrackSelectionParameters
        get() = player.trackSelectionParameters
        set(parameters) {
            player.trackSelectionParameters = parameters
        }

    override fun addPlaybackEvent(listener: PlayerStateListener) {
        playerStateListeners.add(listener)
    }

    override fun removePlaybackEvent(listener: PlayerStateListener) {
        playerStateListeners.remove(listener)
    }

    /**
     * The title is used as both label and language. The type must be exactly ".vtt"
     * (case-sensitive) to get WebVTT; ".VTT", null or anything else falls back to SubRip. Every
     * track gets the default selection flag and the dub role.
     */
    private fun makeSubtitleList(subtitles: List<Subtitle>): List<MediaItem.SubtitleConfiguration> {
        return subtitles.map { subtitle ->
            MediaItem.SubtitleConfiguration
                .Builder(Uri.parse(subtitle.source))
                .setLabel(subtitle.title)
                .setLanguage(subtitle.title)
                .setMimeType(
                    if (subtitle.type.equals(
                            ".vtt",
                            ignoreCase = false,
                        )
                    ) {
                        MimeTypes.TEXT_VTT
                    } else {
                        MimeTypes.APPLICATION_SUBRIP
                    },
                )
                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                .setRoleFlags(C.ROLE_FLAG_DUB)
                .build()
        }
    }
}
