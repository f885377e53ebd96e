/*
 * Turns ad events into analytics calls for the current video, and passes each non-null event to a
 * callback supplied by the caller before logging it. The video identity comes from a lambda that
 * runs on every event, so it always reflects the video playing at that moment.
 */
package com.tallenex.digitoon.tv.features.player

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.tallenex.digitoon.core.utils.FirebaseEvent
import com.tallenex.digitoon.tv.player.ads.AdsListener

class PlayerAdsListener(
    private val firebaseEvent: FirebaseEvent,
    private val getVideoData: () -> Pair<Int, String>,
    private val onAdsCallback: (AdEvent) -> Unit,
) : AdsListener {

    override fun onAdsEvent(adEvent: AdEvent?) {
        // This runs before the null check, so the lambda is called even for a null event; first is
        // the file id and second is the file name.
        val videoData = getVideoData()
        adEvent?.let(onAdsCallback)
        when (adEvent?.type) {
            // Icon taps and ordinary clicks are both logged as a call-to-action click.
            AdEvent.AdEventType.ICON_TAPPED,
            AdEvent.AdEventType.CLICKED,
                -> firebaseEvent.playerAdCallToActionClicked(
                fileId = videoData.first,
                fileName = videoData.second,
            )

            AdEvent.AdEventType.STARTED -> firebaseEvent.playerAdStarted(
                fileId = videoData.first,
                fileName = videoData.second,
            )

            AdEvent.AdEventType.SKIPPED -> firebaseEvent.playerAdSkipped(
                fileId = videoData.first,
                fileName = videoData.second,
            )

            else -> Unit
        }
    }

    override fun onAdStarted() {
    }

    override fun onAdClicked() {
    }

    override fun onAdCompleted() {
    }

    override fun onAdSkipped() {
    }

    override fun onAdsErrorEvent(adErrorEvent: AdErrorEvent?) {
    }

    override fun isAdAvailable(): Boolean = false
}
