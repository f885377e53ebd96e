/*
 * Assembles an ExoPlayer-backed IPlayer with a full-screen PlayerView, an optional disk cache,
 * live-stream tuning and optional ads and avlog managers. Callers set listeners and flags first,
 * then call build. Build creates the managers from whichever listeners were set and hands one
 * state listener to both the ExoPlayer listener and the analytics collector. It then wraps
 * everything in ExoPlayerImpl. That state listener passes each PlayerState on to the wrapper's
 * listeners and drives the avlog timers and byte count.
 */
package com.tallenex.digitoon.tv.player

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.DefaultLivePlaybackSpeedControl
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT
import androidx.media3.ui.PlayerView
import com.tallenex.digitoon.core.utils.getTotalDeviceMemory
import com.tallenex.digitoon.tv.player.ads.AdsListener
import com.tallenex.digitoon.tv.player.ads.AdsManager
import com.tallenex.digitoon.tv.player.avlog.AvlogListener
import com.tallenex.digitoon.tv.player.avlog.AvlogManager
import com.tallenex.digitoon.tv.player.impl.ExoPlayerImpl
import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.state.AnalyticsCollector
import com.tallenex.digitoon.tv.player.state.PlayerListener
import com.tallenex.digitoon.tv.player.state.PlayerState
import com.tallenex.digitoon.tv.player.state.PlayerStateListener
import com.tallenex.digitoon.tv.player.utils.BITRATE_1080P
import com.tallenex.digitoon.tv.player.utils.MIN_RAM_FOR_4K_BITRATE
import com.tallenex.digitoon.tv.player.utils.SimpleCacheProvider
import java.lang.ref.WeakReference

@OptIn(UnstableApi::class)
class PlayerBuilder(private val context: Context) {

    private var adsListener: AdsListener? = null
    /**
     * Replaced on each build: it becomes null when no ads listener was set.
     */
    var adsManager: AdsManager? = null

    private var avlogListener: AvlogListener? = null
    var avlogManager: AvlogManager? = null

    /**
     * Assigned only near the end of build, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var player: ExoPlayerImpl

    /**
     * Caching is on unless withCache(false) is called, and live tuning is off unless
     * isLiveStream(true) is called.
     */
    private var isCacheEnabled: Boolean = true
    private var isLiveStream: Boolean = false

    /**
     * Returns Unit rather than the builder, so it cannot be part of a withCache/isLiveStream
     * chain.
     */
    fun setAdsListener(adsListener: AdsListener) {
        this.adsListener = adsListener
    }

    fun setAvlogListener(avlogListener: AvlogListener) {
        this.avlogListener = avlogListener
    }

    fun withCache(enabled: Boolean): PlayerBuilder {
        this.isCacheEnabled = enabled
        return this
    }

    fun isLiveStream(isLive: Boolean): PlayerBuilder {
        this.isLiveStream = isLive
        return this
    }

    @UnstableApi
    fun build(): IPlayer {
        // Ad insertion below is wired only when this is non-null.
        adsManager = adsListener?.let { AdsManager(context, it) }

        avlogManager = avlogListener?.let {
            AvlogManager().apply {
                this.avlogListener = it
            }
        }

        // Keeps the most recent state, then hands it to every listener registered on the wrapper
        // before updating avlog timers.
        val stateListener = object : PlayerStateListener {
            override var lastState: PlayerState? = null
            override fun on(state: PlayerState) {
                lastState = state

                player.playerStateListeners
                    .forEach { it.on(state) }

                // Buffering pauses only the watch-duration timer, while Pause stops every avlog
                // timer.
                when (state) {
                    is PlayerState.Buffering ->{
                        avlogManager?.watchDurationTimer?.pauseTimer()
                    }
                    is PlayerState.Pause -> {
                        avlogManager?.pauseAllTimer()
                    }
                    is PlayerState.PlayingChanged -> {
                        // While an ad plays, watch time stays paused even if isPlaying is true, so
                        // ad time is not counted.
                        if(player.isPlayingAd()) {
                            avlogManager?.watchDurationTimer?.pauseTimer()
                        }else{
                            if(state.isPlaying){
                                avlogManager?.watchDurationTimer?.resumeTimer()
                            }else{
                                avlogManager?.watchDurationTimer?.pauseTimer()
                            }
                        }
                    }
                    is PlayerState.MediaItemTransitioned -> {}
                    is PlayerState.LoadCompleted -> {
                        // This returns from on() only, so bytes loaded for ads are left out of the
                        // avlog total.
                        if (player.isPlayingAd()) return
                        avlogManager?.addLoadedBytes(state.loadEventInfo.bytesLoaded)
                    }
                    else -> {}
                }
            }
        }

        // Controls are hidden and disabled, and video is letterboxed to fit the parent.
        val playerView = PlayerView(context).apply {
            hideController()
            useController = false
            resizeMode = RESIZE_MODE_FIT
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val mediaSourceFactory = if (isCacheEnabled) {
            DefaultMediaSourceFactory(buildCacheDataSourceFactory(context))
        } else {
            DefaultMediaSourceFactory(context)
        }

        if (isLiveStream) {
            // Targets playback 5 seconds behind the live edge.
            mediaSourceFactory.setLiveTargetOffsetMs(5_000)
        }

        // The view supplier lets the ads loader draw its UI over the same PlayerView.
        adsManager?.let {
            mediaSourceFactory.setLocalAdInsertionComponents(
                { adsManager!!.adsManager as AdsLoader },
                { playerView }
            )
        }

        // Because min and max are both 50 s, loading continues until 50 s are buffered. Playback
        // starts once 2.5 s are ready, or 5 s after a rebuffer, and 50 s behind the playhead are
        // kept for seeking back.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                50000,   // minBufferMs: 50 seconds
                50000,   // maxBufferMs: 50 seconds
                2500,    // bufferForPlaybackMs: 2.5 seconds
                5000     // bufferForPlaybackAfterRebufferMs: 5 seconds
            )
            .setBackBuffer(50000, true)
            .build()

        val trackSelector = DefaultTrackSelector(context)
        val parametersBuilder = DefaultTrackSelector.Parameters.Builder(context)
        // Devices below MIN_RAM_FOR_4K_BITRATE are capped at BITRATE_1080P. Larger devices keep
        // the default selector limits.
        val mem = context.getTotalDeviceMemory()

        // Cap the video bitrate on low-memory devices
        if (mem < MIN_RAM_FOR_4K_BITRATE) {
            parametersBuilder.setMaxVideoBitrate(BITRATE_1080P)
        }

        trackSelector.parameters = parametersBuilder.build()

        // The same stateListener also receives PlayerListener events, so both event paths reach
        // the same handler.
        val analyticsCollector = AnalyticsCollector(stateListener)

        val playerBuilder = ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .setTrackSelector(trackSelector)
            .setMediaSourceFactory(mediaSourceFactory)
            .setAnalyticsCollector(analyticsCollector)

        if (isLiveStream) {
            // When the player falls behind the live target, it may speed up to 1.04x to catch up.
            playerBuilder.setLivePlaybackSpeedControl(
                DefaultLivePlaybackSpeedControl.Builder()
                    .setFallbackMaxPlaybackSpeed(1.04f)
                    .build()
            )
        }

        val exoPlayer = playerBuilder.build().apply {
            addListener(PlayerListener(stateListener))
        }

        // The view is supplied lazily, and the context is held weakly by the wrapper.
        player = ExoPlayerImpl(WeakReference(context), exoPlayer) { playerView }
            .apply {
                this.trackSelector = trackSelector
                this.adsManager = this@PlayerBuilder.adsManager
                this.avlogManager = this@PlayerBuilder.avlogManager
            }

        // The ads manager gets the player only after it exists, since the ads loader supplier
        // above is called later by the media source factory.
        player.adsManager?.setPlayer(exoPlayer)
        playerView.player = exoPlayer

        return player
    }

    /**
     * Cache reads come from SimpleCache files. On a miss the data is fetched through
     * DefaultDataSource, which uses HTTP for network URIs, and it is written back via
     * CacheDataSink. FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache for the rest of a request after
     * a cache read error.
     */
    private fun buildCacheDataSourceFactory(context: Context): DataSource.Factory {
        val cacheInstance = SimpleCacheProvider.getInstance(context)

        val cacheSinkFactory = CacheDataSink.Factory()
            .setCache(cacheInstance)

        val upstreamDataSourceFactory = DefaultDataSource.Factory(
            context,
            DefaultHttpDataSource.Factory()
        )

        return CacheDataSource.Factory()
            .setCache(cacheInstance)
            .setCacheWriteDataSinkFactory(cacheSinkFactory)
            .setCacheReadDataSourceFactory(FileDataSource.Factory())
            .setUpstreamDataSourceFactory(upstreamDataSourceFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
    }
}
