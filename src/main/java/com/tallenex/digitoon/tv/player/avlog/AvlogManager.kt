/*
 * Tracks playback analytics for one video at a time and passes the results to an AvlogListener. It
 * uses three one-second timers (player, watch and ad time) and a byte counter.
 * startEverySecondRunningHandler runs a main-thread loop each second. The loop pauses or resumes
 * the timers from the app's foreground and ad state, caches a progress log, and can ask for a
 * player reset at 15 s. saveVideoAnalyticParameters closes out a video by sending the final log,
 * stopping the watch timer and clearing the traffic count. The loop runs until
 * clearEverySecondRunningHandler is called.
 */
package com.tallenex.digitoon.tv.player.avlog

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
import com.tallenex.digitoon.core.utils.isAppOnForeground
import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.model.VideoSource
import com.tallenex.digitoon.tv.player.state.PlayerState

class AvlogManager {
    private val usedTrafficUtil = UsedTrafficUtil()

    /**
     * With no listener, logs are still computed but nothing is sent, and the player time used in
     * the final log becomes 0.
     */
    var avlogListener: AvlogListener? = null

    var playerDurationTimer = Timer("Player timer")
    var watchDurationTimer = Timer("Watch timer")
    var adPlayingDurationTimer = Timer("Ad timer")

    var everySecondRunningHandler: Handler? = null

    val totalBytes: Long
        get() = usedTrafficUtil.getTotalLoadedBytes()

    fun addLoadedBytes(more: Long) = usedTrafficUtil.addLoadedBytes(more)

    /**
     * Pausing keeps each timer's count, so a later resumeTimer continues from it.
     */
    fun pauseAllTimer() {
        playerDurationTimer.pauseTimer()
        watchDurationTimer.pauseTimer()
        adPlayingDurationTimer.pauseTimer()
    }

    /**
     * Once released, a timer never ticks again, even if it is started.
     */
    fun releaseAllTimer() {
        playerDurationTimer.releaseTimer()
        watchDurationTimer.releaseTimer()
        adPlayingDurationTimer.releaseTimer()
    }

    fun saveVideoAnalyticParameters(
        selectedVideo: VideoSource?,
        reason: Int? = null,
    ) {
        // Runs first, so that an automatic move to the next item marks this video fully watched
        // before the 95% check below.
        val finalSelectedVideo = updateVideoWatchedLength(selectedVideo, reason)
        // Read before the timer stops. A video gets a server log only when at least one whole
        // second was counted.
        val transitionDurationInSeconds = watchDurationTimer.getPassedTimeInSec()
        watchDurationTimer.stopTimer()
        if (selectedVideo != null && transitionDurationInSeconds != 0L) {
            sendVideoLogToServer(
                selectedVideo,
                transitionDurationInSeconds,
                usedTrafficUtil.getTotalLoadedBytes(),
            )
        }
        resetWatchedLengthIfNeeded(finalSelectedVideo)
        // Traffic restarts from zero for the next video, after it has gone into this video's log.
        usedTrafficUtil.reset()
    }

    fun updateVideoWatchedLength(
        video: VideoSource?,
        reason: Int? = null,
    ): VideoSource? {
        if (video != null) {
            // Only an automatic transition counts as finishing the video. Any other reason, or a
            // null reason, leaves watchedLength unchanged.
            if (reason != null && reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                video.watchedLength = video.totalLength
            }
        }
        return video
    }

    private fun resetWatchedLengthIfNeeded(watchedVideo: VideoSource?) {
        // Example: totalLength 600 and watchedLength 570 give 570 >= 570, so the length resets to
        // 0 for the next viewing, while 569 is kept. With a null video both sides are 0, and the
        // safe call below does nothing.
        if ((watchedVideo?.watchedLength ?: 0).toDouble() >=
            (watchedVideo?.totalLength ?: 0) * 0.95
        ) { // 95% or more counts as fully watched
            watchedVideo?.watchedLength = 0
        }
    }

    private fun sendVideoLogToServer(
        selectedVideo: VideoSource,
        watchedDurationInSeconds: Long,
        usedTraffic: Long,
    ) {
        // Comes from the listener, which also resets the player time, and is 0 when no listener is
        // set.
        val playerTime = avlogListener?.resetAndReturnPlayerTime(this) ?: 0
        // Caps durations above three times the video length. With totalLength 100, a duration of
        // 350 s becomes 100, while 300 s passes through. A null totalLength makes the limit 0, so
        // any positive duration becomes 0.
        val normalizedWatchedDurationInSeconds =
            if (watchedDurationInSeconds > (selectedVideo.totalLength ?: 0) * 3) {
                selectedVideo.totalLength
            } else {
                watchedDurationInSeconds
            } ?: 0
        // -1 marks a video that is not saved on the server
        if (selectedVideo.id != -1) {
            avlogListener?.sendVideoLog(
                selectedVideo,
                watchedDurationInSeconds,
                normalizedWatchedDurationInSeconds,
                usedTraffic,
                playerTime,
            )
        }
        // Sent for every video, including those with id -1.
        avlogListener?.sendFirebaseEvent(usedTraffic)
    }

    fun startEverySecondRunningHandler(
        context: Context,
        video: VideoSource,
        player: IPlayer,
    ) {
        // The runnable reposts itself after each run, so one call yields a tick every second on
        // the main thread.
        everySecondRunningHandler = Handler(Looper.getMainLooper())
        val runnable: Runnable =
            object : Runnable {
                override fun run() {
                    // In the background all three timers pause. While an ad plays, only the watch
                    // timer pauses and the ad timer runs; its startTimer restarts the ad count
                    // from 0 after each stop.
                    if (!context.isAppOnForeground()) {
                        playerDurationTimer.pauseTimer()
                        watchDurationTimer.pauseTimer()
                        adPlayingDurationTimer.pauseTimer()
                    } else if (player.isPlayingAd()) {
                        watchDurationTimer.pauseTimer()
                        adPlayingDurationTimer.startTimer()
                    } else {
                        adPlayingDurationTimer.stopTimer()
                        // The timers resume only while the player is actually playing. A paused
                        // player leaves them as they were.
                        if (player.isPlaying()) {
                            playerDurationTimer.resumeTimer()
                            watchDurationTimer.resumeTimer()
                        }
                        // True at 0 and at every multiple of 5 s. Player time stands still while
                        // paused, so a player paused on such a count caches a log again on every
                        // tick.
                        if (playerDurationTimer.getPassedTimeInSec() % 5 == 0L) {
                            // Watched time becomes totalLength once it passes three times that
                            // length. A null totalLength yields 0, as in sendVideoLogToServer.
                            val watchedDurationInSeconds =
                                if (watchDurationTimer.getPassedTimeInSec() > (video.totalLength ?: 0) * 3) {
                                    video.totalLength
                                } else {
                                    watchDurationTimer.getPassedTimeInSec()
                                } ?: 0
                            val normalizedWatchedDurationInSeconds =
                                if (watchedDurationInSeconds > (video.totalLength ?: 0) * 3) {
                                    video.totalLength
                                } else {
                                    watchedDurationInSeconds
                                } ?: 0
                            avlogListener?.cacheVideoLog(
                                video,
                                watchedDurationInSeconds,
                                normalizedWatchedDurationInSeconds,
                                totalBytes,
                                playerDurationTimer.getPassedTimeInSec().toInt(),
                            )
                        }
                        // after 15 seconds of playback, reset the player of a video that has ads
                        if (playerDurationTimer
                                .getPassedTimeInSec()
                                .toInt() == 15 &&
                            (player.getPlayerState() ?: PlayerState.Idle).order >= PlayerState.Ready.order &&
                            video.adsUrl.isNotEmpty()
                        ) {
                            // Reached only when player time reads exactly 15 s, the state's order
                            // is at least Ready's (a null state counts as Idle) and adsUrl is not
                            // empty.
                            avlogListener?.resetPlayer(player)
                        }
                    }
                    // Reposted through the field, so once the field is nulled the chain ends after
                    // the current run.
                    everySecondRunningHandler?.postDelayed(this, 1000)
                }
            }
        everySecondRunningHandler?.postDelayed(runnable, 1000)
    }

    fun clearEverySecondRunningHandler() {
        if (everySecondRunningHandler != null) {
            // The posted run is taken back and the reference dropped, so the loop stops here and
            // a loop started right after it is the only one.
            everySecondRunningHandler?.removeCallbacksAndMessages(null)
            everySecondRunningHandler = null
        }
    }
}
