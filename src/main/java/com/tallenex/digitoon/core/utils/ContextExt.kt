/*
 * Context helpers that report whether the app is in the foreground, whether either of two known
 * packages is present, and the device's total RAM in megabytes.
 */
package com.tallenex.digitoon.core.utils

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * True once the process-wide lifecycle reaches at least STARTED; the receiver context itself is
 * not used.
 */
fun Context.isAppOnForeground(): Boolean {
    return ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}

/**
 * A missing package counts as false, so this is true only if the first package has a version code
 * above 44 or the second is installed at all.
 */
fun Context.isDonePlatform(): Boolean {
    var oldHumaStore = false
    var newHumaWiz = false
    try {
        val humaStore = this.packageManager.getPackageInfo("ir.galraren.humastore", 0)
        // longVersionCode exists only from API 28 (P), so older devices read the int versionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            oldHumaStore = humaStore.longVersionCode > 44
        } else {
            oldHumaStore = humaStore.versionCode > 44
        }
    } catch (ignored: PackageManager.NameNotFoundException) {
    }
    try {
        this.packageManager.getPackageInfo("ir.galraren.humawizard", 0)
        newHumaWiz = true
    } catch (ignored: PackageManager.NameNotFoundException) {
    }
    return oldHumaStore || newHumaWiz
}

fun Context.getTotalDeviceMemory(): Long {
    with(getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager) {
        val mi = ActivityManager.MemoryInfo()
        getMemoryInfo(mi)
        // 0x100000 is 1024*1024, so bytes become whole megabytes, truncated; e.g. 3,221,225,472
        // bytes gives 3072.
        return (mi.totalMem) / 0x100000L
    }
}
