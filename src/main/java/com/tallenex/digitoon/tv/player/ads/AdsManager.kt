/*
 * Wraps a lazily built IMA ads loader for a media3 ExoPlayer and turns its ad events and errors
 * into AdsListener calls. The loader is created on first use, usually through setPlayer. IMA SDK
 * events reach the two inner listeners. For events that carry an ad id, the event listener records
 * that ad's id and title and then notifies the listener. A click also destroys the current ad
 * manager, which ends the ad. releaseAdsLoader detaches the player before it releases the loader.
 */
package com.tallenex.digitoon.tv.player.ads

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import timber.log.Timber

class AdsManager(
    private val context: Context,
    private val adsListener: AdsListener,
) {
    /**
     * Built once, on first access. Each timeout is 5000 ms, so a slow VAST response, ad preload or
     * ad media load is given up after five seconds.
     */
    val adsManager by lazy {
        val sdkFactory = ImaSdkFactory.getInstance()
        val imaSdkSettings = sdkFactory.createImaSdkSettings().apply { language = "fa" }
        ImaAdsLoader
            .Builder(context)
            .setVastLoadTimeoutMs(5000)
            .setAdPreloadTimeoutMs(5000L)
            .setMediaLoadTimeoutMs(5000)
            .setAdEventListener(AdsEventListener())
            .setAdErrorListener(AdsErrorListener())
            .setImaSdkSettings(imaSdkSettings)
            .build()
    }

    /**
     * Empty until an event with an ad id arrives, then overwritten by every such event.
     */
    var lastAdId: String = ""
    var lastAdTitle: String = ""

    fun setPlayer(player: ExoPlayer) = adsManager.setPlayer(player)

    /**
     * Destroys the ads manager of the ad tag loader now in use, and does nothing when there is no
     * tag loader or manager.
     */
    fun skipAd() {
        adsManager.currentAdTagLoader?.adsManager?.destroy()
    }

    /**
     * The player is detached before release. If nothing touched the loader before this call, the
     * lazy property creates it here.
     */
    fun releaseAdsLoader() {
        adsManager.setPlayer(null)
        adsManager.release()
    }

    inner class AdsErrorListener : AdErrorEvent.AdErrorListener {
        override fun onAdError(adErrorEvent: AdErrorEvent) {
            Timber.tag("Player Log").d("onAdError: ${adErrorEvent.error}")
            adsListener.onAdsErrorEvent(adErrorEvent)
        }
    }

    inner class AdsEventListener : AdEvent.AdEventListener {
        override fun onAdEvent(adEvent: AdEvent) {
            // Events without an ad id are dropped, so lastAdId and lastAdTitle always hold the most
            // recent ad that had an id; only the end of the break, which carries no ad, still
            // reaches the listener.
            if (adEvent.ad?.adId != null) {
                lastAdId = adEvent.ad.adId
                lastAdTitle = adEvent.ad.title
                Timber.tag("Player Log").d("onAdEvent: ${adEvent.type}")
                adsListener.onAdsEvent(adEvent)
                when (adEvent.type) {
                    // A click or icon tap is reported first, and the ad is then ended through
                    // skipAd.
                    AdEvent.AdEventType.CLICKED, AdEvent.AdEventType.ICON_TAPPED -> {
                        adsListener.onAdClicked()
                        skipAd()
                    }

                    AdEvent.AdEventType.STARTED -> adsListener.onAdStarted()
                    // So onAdCompleted can run both when one ad ends and again when the whole
                    // break ends.
                    AdEvent.AdEventType.COMPLETED, AdEvent.AdEventType.ALL_ADS_COMPLETED -> adsListener.onAdCompleted()
                    AdEvent.AdEventType.SKIPPED -> adsListener.onAdSkipped()
                    else -> {}
                }
            } else if (adEvent.type == AdEvent.AdEventType.ALL_ADS_COMPLETED) {
                adsListener.onAdCompleted()
            }
        }
    }
}
