// Stands in for the parts of the IMA SDK (com.google.ads.interactivemedia.v3.api) that the player
// names: AdEvent, AdErrorEvent, AdError, Ad, AdsManager, ImaSdkFactory and ImaSdkSettings. The
// registry does not serve the SDK; with the stand-in ImaAdsLoader no ad is ever requested, so no
// event or error object is ever created and the listeners are only held.
package com.google.ads.interactivemedia.v3.api

/** An ad being played. */
interface Ad {
    val adId: String
    val title: String
}

/** An event of ad playback, about [ad]. */
interface AdEvent {
    val type: AdEventType
    val ad: Ad

    /**
     * The SDK defines many more event types, such as LOADED and PAUSED; only these six exist here.
     */
    enum class AdEventType {
        ALL_ADS_COMPLETED,
        CLICKED,
        COMPLETED,
        ICON_TAPPED,
        SKIPPED,
        STARTED,
    }

    fun interface AdEventListener {
        fun onAdEvent(adEvent: AdEvent)
    }
}

/** A failure to load or play ads. */
class AdError(message: String) : Exception(message)

/** An event carrying an [AdError]. */
interface AdErrorEvent {
    val error: AdError

    fun interface AdErrorListener {
        fun onAdError(adErrorEvent: AdErrorEvent)
    }
}

/** Controls the ads of one ad request. */
interface AdsManager {
    /** Stops the ads and frees the manager. */
    fun destroy()
}

/** Settings for ad requests. */
class ImaSdkSettings internal constructor() {
    /** The language of the ad UI, as a language code. */
    var language: String = "en"
}

/** Creates the SDK's objects. */
class ImaSdkFactory private constructor() {
    fun createImaSdkSettings(): ImaSdkSettings = ImaSdkSettings()

    companion object {
        private val sharedInstance by lazy { ImaSdkFactory() }

        @JvmStatic
        fun getInstance(): ImaSdkFactory = sharedInstance
    }
}
