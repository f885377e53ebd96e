package com.tallenex.digitoon.tv

import com.tallenex.digitoon.core.utils.initSentry
import dagger.hilt.android.HiltAndroidApp

/**
 * The application: Hilt's singleton component lives here (Hilt_Digitoon), and crash reporting
 * starts with it.
 */
@HiltAndroidApp
class Digitoon : Hilt_Digitoon() {
    override fun onCreate() {
        super.onCreate()
        // This runs after super.onCreate, so injection has already happened when crash reporting
        // starts.
        initSentry(this)
    }
}
