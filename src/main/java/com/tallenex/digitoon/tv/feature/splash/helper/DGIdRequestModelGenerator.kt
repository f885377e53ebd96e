/*
 * Builds a DGIdRequestModel from build constants, the system locale, the default time zone, screen
 * metrics and VPN state, plus identifiers passed in by the caller. The function is synchronous, so
 * the suspending helpers must supply the FCM token, device id and advertising id first. The three
 * campaign fields are null when utm is null.
 */
package com.tallenex.digitoon.tv.feature.splash.helper

import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.core.os.ConfigurationCompat
import com.tallenex.digitoon.core.data.model.DGIdRequestModel
import com.tallenex.digitoon.tv.feature.splash.helper.install_referer.UTM
import com.tallenex.digitoon.tv.features.splash.BuildConfig
import java.util.TimeZone

internal fun generateDGIdRequestModel(
    mContext: Context,
    utm: UTM?,
    fcmToken: String,
    deviceId: String,
    advertisingId: String,
) = DGIdRequestModel(
    userAgent = BuildConfig.VERSION_NAME
            + ";" + Build.MANUFACTURER + ";" + Build.MODEL + ";Android-" + Build.VERSION.RELEASE,
    architecture = System.getProperty("os.arch"),
    manufacturer = Build.MANUFACTURER,
    language = ConfigurationCompat.getLocales(Resources.getSystem().configuration).get(0)?.language,
    model = Build.MODEL,
    deviceId = deviceId,
    instanceId = fcmToken,
    advertisingID = advertisingId,
    gsfid = mContext.getGSFID(),
    vpn = if (mContext.isVpnConnected()) 1 else 0,
    platform = "Android",
    platformVersion = Build.VERSION.RELEASE + " - API" + Build.VERSION.SDK_INT,
    platformDeviceType = "AndroidTV",
    version = BuildConfig.VERSION_CODE.toString(),
    appVersion = BuildConfig.VERSION_NAME,
    screenResolution = "${mContext.getScreenDensity().toInt()}ppi - ${mContext.getFormattedScreenDensity()}",
    orientationFormat = mContext.getScreenResolution(),
    timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT),
    adName = utm?.campaign,
    adPartner = utm?.medium,
    source = utm?.source,
)
