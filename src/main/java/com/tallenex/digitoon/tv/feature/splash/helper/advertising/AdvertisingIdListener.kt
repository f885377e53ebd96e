/*
 * Callback contract for receiving an advertising identifier string once it is ready.
 */
package com.tallenex.digitoon.tv.feature.splash.helper.advertising

interface AdvertisingIdListener {
    fun onAdvertisingIdReady(adId: String)
}
