/*
 * Holds an advertising identifier paired with its limit-ad-tracking flag.
 */
package com.tallenex.digitoon.tv.feature.splash.helper.advertising

class AdInfo(
    val id: String,
    val isLimitAdTrackingEnabled: Boolean
)
