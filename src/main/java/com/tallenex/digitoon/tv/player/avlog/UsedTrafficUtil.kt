/*
 * Keeps a running sum of loaded bytes until reset() sets it back to zero.
 */
package com.tallenex.digitoon.tv.player.avlog

class UsedTrafficUtil {
    private var totalBytesLoaded: Long = 0

    fun addLoadedBytes(more: Long) {
        totalBytesLoaded += more
    }

    fun getTotalLoadedBytes(): Long = totalBytesLoaded

    fun reset() {
        totalBytesLoaded = 0
    }
}
