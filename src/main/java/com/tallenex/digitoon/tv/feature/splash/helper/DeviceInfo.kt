/*
 * Extension functions on Context that read facts about the device: an id from the Google Services
 * Framework content provider, whether the active network runs over a VPN, and the screen's density
 * and pixel size from the resources' display metrics. Each function reads its answer fresh on
 * every call, and they share no state. The id lookup turns any exception into null, so callers
 * cannot tell a failed query from a device without the framework.
 */
package com.tallenex.digitoon.tv.feature.splash.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.util.DisplayMetrics

/**
 * The Google Services Framework id as hex, or null where the framework is absent.
 */
internal fun Context.getGSFID(): String? = try {
    // Queries with "android_id" as the selection argument and reads the value from the row's
    // second column as a decimal Long, returned in hex; for example "255" gives "ff". No row,
    // fewer than two columns, a null value or a non-numeric value all give null.
    contentResolver.query(Uri.parse("content://com.google.android.gsf.gservices"), null, null, arrayOf("android_id"), null)
        ?.use { cursor ->
            if (cursor.moveToFirst() && cursor.columnCount >= 2) cursor.getString(1)?.toLongOrNull()?.let(java.lang.Long::toHexString) else null
        }
} catch (e: Exception) {
    // An exception of any kind, such as a missing provider or a denied query, ends the same way as
    // an absent id.
    null
}

/**
 * True only when the active network's capabilities include the VPN transport; null capabilities
 * fall to false through the == true comparison.
 */
internal fun Context.isVpnConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
}

/**
 * Screen density in dots per inch.
 */
internal fun Context.getScreenDensity(): Float = resources.displayMetrics.densityDpi.toFloat()

/**
 * The density bucket name, e.g. "xhdpi".
 */
internal fun Context.getFormattedScreenDensity(): String = when (resources.displayMetrics.densityDpi) {
    in 0..DisplayMetrics.DENSITY_LOW -> "ldpi"
    in 0..DisplayMetrics.DENSITY_MEDIUM -> "mdpi"
    in 0..DisplayMetrics.DENSITY_HIGH -> "hdpi"
    in 0..DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
    in 0..DisplayMetrics.DENSITY_XXHIGH -> "xxhdpi"
    else -> "xxxhdpi"
}

/**
 * Width x height in pixels.
 */
internal fun Context.getScreenResolution(): String =
    "${resources.displayMetrics.widthPixels}x${resources.displayMetrics.heightPixels}"
