/*
 * Callbacks through which AdsManager reports IMA ad events and errors, and the start, completion,
 * skip and click of an ad.
 */
package com.tallenex.digitoon.tv.player.ads

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

interface AdsListener {
    fun onAdsEvent(adEvent: AdEvent?)
    fun onAdsErrorEvent(adErrorEvent: AdErrorEvent?)
    fun onAdStarted()
    fun onAdCompleted()
    fun onAdSkipped()
    fun onAdClicked()
    fun isAdAvailable(): Boolean
}
