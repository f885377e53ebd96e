/*
 * Callbacks that AvlogManager uses to hand off its results. They cover the final log of a video,
 * the progress logs cached during playback, a Firebase event with the traffic total, and hooks
 * that reset the player time or the player.
 */
package com.tallenex.digitoon.tv.player.avlog

import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.model.VideoSource

interface AvlogListener {
    fun sendFirebaseEvent(usedTraffic: Long)
    fun sendVideoLog(
        selectedVideo: VideoSource,
        watchedDuration: Long,
        normalizedDuration: Long,
        usedTraffic: Long,
        playerTime: Int,
    )

    fun cacheVideoLog(
        selectedVideo: VideoSource,
        watchedDuration: Long,
        normalizedDuration: Long,
        usedTraffic: Long,
        playerTime: Int,
    )

    fun resetAndReturnPlayerTime(avlogManager: AvlogManager): Int
    fun resetPlayer(player: IPlayer)
}
