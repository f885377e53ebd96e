/*
 * Sends debug messages through Timber, always tagged with TAG.
 */
package com.tallenex.digitoon.tv.player.utils

import timber.log.Timber

object PlayerLogger {
    const val TAG = "Player Log"
    fun d(msg: String) {
        Timber.tag(TAG).d(msg)
    }
}
