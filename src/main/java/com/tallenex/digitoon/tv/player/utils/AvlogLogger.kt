/*
 * Sends debug messages through Timber under the fixed tag in TAG.
 */
package com.tallenex.digitoon.tv.player.utils

import timber.log.Timber

object AvlogLogger {
    const val TAG ="Avlog Log"
    fun d(msg: String) {
        Timber.tag(TAG).d(msg)
    }
}
