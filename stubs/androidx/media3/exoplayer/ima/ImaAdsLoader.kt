// Stands in for ImaAdsLoader of androidx.media3:media3-exoplayer-ima, which the package registry
// does not serve. It is a media3 AdsLoader that never serves an ad: when the player starts an ad
// tag, the tag resolves at once to an AdPlaybackState without ad groups, so the content plays
// with no ad break. The IMA settings, timeouts and listeners are accepted and kept; since no ad
// is ever requested, the listeners are never called.
package androidx.media3.exoplayer.ima

import android.content.Context
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import java.io.IOException

/** The state of one started ad tag. */
class AdTagLoader internal constructor(
    val adsId: Any,
    val adTagDataSpec: DataSpec,
) {
    /** The IMA ads manager of this tag; none exists, because no ad request is ever made. */
    val adsManager: AdsManager? = null

    internal val eventListeners = mutableListOf<AdsLoader.EventListener>()
}

class ImaAdsLoader private constructor(
    private val configuration: Configuration,
) : AdsLoader {

    /** What the builder was given. */
    private class Configuration(
        val vastLoadTimeoutMs: Int,
        val adPreloadTimeoutMs: Long,
        val mediaLoadTimeoutMs: Int,
        val adEventListener: AdEvent.AdEventListener?,
        val adErrorListener: AdErrorEvent.AdErrorListener?,
        val imaSdkSettings: ImaSdkSettings?,
    )

    private var wasSetPlayerCalled = false
    private var player: Player? = null
    private val adTagLoaderByAdsId = HashMap<Any, AdTagLoader>()
    private val adTagLoaderByAdsMediaSource = HashMap<AdsMediaSource, AdTagLoader>()

    /** The ad tag of the media item being played, if it has one. */
    var currentAdTagLoader: AdTagLoader? = null
        private set

    override fun setPlayer(player: Player?) {
        wasSetPlayerCalled = true
        this.player = player
    }

    override fun release() {
        player = null
        adTagLoaderByAdsMediaSource.clear()
        adTagLoaderByAdsId.clear()
        currentAdTagLoader = null
    }

    override fun setSupportedContentTypes(vararg contentTypes: Int) {
        // Every content type is fine: no ad media is ever loaded.
    }

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener
    ) {
        check(wasSetPlayerCalled) { "Set player using adsLoader.setPlayer before preparing the player." }
        val adTagLoader = adTagLoaderByAdsId.getOrPut(adsId) { AdTagLoader(adsId, adTagDataSpec) }
        adTagLoaderByAdsMediaSource[adsMediaSource] = adTagLoader
        adTagLoader.eventListeners.add(eventListener)
        currentAdTagLoader = adTagLoader
        // No ad is served: the tag has no ad groups, and the content is released to play.
        eventListener.onAdPlaybackState(AdPlaybackState(adsId))
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {
        val adTagLoader = adTagLoaderByAdsMediaSource.remove(adsMediaSource) ?: return
        adTagLoader.eventListeners.remove(eventListener)
        if (adTagLoader.eventListeners.isEmpty()) {
            adTagLoaderByAdsId.remove(adTagLoader.adsId)
            if (currentAdTagLoader === adTagLoader) currentAdTagLoader = null
        }
    }

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {
        // There are no ad groups, so no ad media is ever prepared.
    }

    override fun handlePrepareError(
        adsMediaSource: AdsMediaSource,
        adGroupIndex: Int,
        adIndexInAdGroup: Int,
        exception: IOException
    ) {
        // There are no ad groups, so no ad media is ever prepared.
    }

    /** [context] is the app's context; nothing here needs it, since no ad UI is ever shown. */
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var vastLoadTimeoutMs = TIMEOUT_UNSET
        private var adPreloadTimeoutMs = DEFAULT_AD_PRELOAD_TIMEOUT_MS
        private var mediaLoadTimeoutMs = TIMEOUT_UNSET
        private var adEventListener: AdEvent.AdEventListener? = null
        private var adErrorListener: AdErrorEvent.AdErrorListener? = null
        private var imaSdkSettings: ImaSdkSettings? = null

        fun setVastLoadTimeoutMs(vastLoadTimeoutMs: Int): Builder = apply {
            require(vastLoadTimeoutMs > 0) { "vastLoadTimeoutMs must be positive" }
            this.vastLoadTimeoutMs = vastLoadTimeoutMs
        }

        fun setAdPreloadTimeoutMs(adPreloadTimeoutMs: Long): Builder = apply {
            // Unset is -1 in this stub. The media3 builder takes C.TIME_UNSET as unset instead,
            // and that value fails this check, because it is negative and not -1.
            require(adPreloadTimeoutMs == TIMEOUT_UNSET.toLong() || adPreloadTimeoutMs > 0) {
                "adPreloadTimeoutMs must be positive or unset"
            }
            this.adPreloadTimeoutMs = adPreloadTimeoutMs
        }

        fun setMediaLoadTimeoutMs(mediaLoadTimeoutMs: Int): Builder = apply {
            require(mediaLoadTimeoutMs > 0) { "mediaLoadTimeoutMs must be positive" }
            this.mediaLoadTimeoutMs = mediaLoadTimeoutMs
        }

        fun setAdEventListener(adEventListener: AdEvent.AdEventListener): Builder =
            apply { this.adEventListener = adEventListener }

        fun setAdErrorListener(adErrorListener: AdErrorEvent.AdErrorListener): Builder =
            apply { this.adErrorListener = adErrorListener }

        fun setImaSdkSettings(imaSdkSettings: ImaSdkSettings): Builder = apply { this.imaSdkSettings = imaSdkSettings }

        fun build(): ImaAdsLoader = ImaAdsLoader(
            Configuration(
                vastLoadTimeoutMs = vastLoadTimeoutMs,
                adPreloadTimeoutMs = adPreloadTimeoutMs,
                mediaLoadTimeoutMs = mediaLoadTimeoutMs,
                adEventListener = adEventListener,
                adErrorListener = adErrorListener,
                imaSdkSettings = imaSdkSettings,
            )
        )

        private companion object {
            const val TIMEOUT_UNSET = -1
            const val DEFAULT_AD_PRELOAD_TIMEOUT_MS = 10_000L
        }
    }
}
