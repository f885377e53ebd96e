/*
 * Counts elapsed seconds by posting a message to a main-thread handler once per second, and each
 * handled message adds one second while the timer runs. startTimer zeroes the count, while
 * resumeTimer keeps it. pauseTimer only clears the running flag, so the pending message ends the
 * chain. stopTimer also drops the pending message. After releaseTimer the handler is gone, and the
 * timer never ticks again.
 */
package com.tallenex.digitoon.tv.player.avlog

import android.os.Handler
import android.os.Looper
import android.os.Message
import timber.log.Timber

class Timer(val tag: String = "") {
    companion object {
        /**
         * Tick length in milliseconds; each handled message adds exactly this much.
         */
        private const val INTERVAL: Long = 1000
        private const val MESSAGE_ID = 1
    }

    @Synchronized
    fun isTimerRunning(): Boolean = this.isTimerRunning

    private var isTimerRunning: Boolean = false
    private var passedTime: Long = 0
    private var mHandler: Handler? = null

    init {
        mHandler =
            object : Handler(Looper.getMainLooper()) {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    // Start and resume send the first message at once, so the count reads 1 s
                    // right after starting and 3 s about two seconds later.
                    if (msg.what == MESSAGE_ID && isTimerRunning) {
                        Timber.tag("Avlog Timer").d("$tag: Counter = ${getPassedTimeInSec()}")
                        passedTime += INTERVAL
                        // A paused timer's pending message fails the check above and is not
                        // reposted, which ends the chain.
                        sendMessageDelayed(mHandler!!.obtainMessage(MESSAGE_ID), INTERVAL)
                    }
                }
            }
    }

    @Synchronized
    fun isTimerPaused(): Boolean = !isTimerRunning

    @Synchronized
    fun resetTimer() {
        passedTime = 0
    }

    @Synchronized
    fun startTimer() {
        if (isTimerRunning) return
        Timber.tag("Avlog Timer").d("$tag: Start Timer")
        isTimerRunning = true
        passedTime = 0
        if (mHandler != null) {
            // Pending messages are removed first so that only one chain runs and ticks never
            // double up.
            mHandler!!.removeMessages(MESSAGE_ID)
            mHandler!!.sendMessage(mHandler!!.obtainMessage(MESSAGE_ID))
        }
    }

    @Synchronized
    fun stopTimer() {
        if (!isTimerRunning) return
        Timber.tag("Avlog Timer").d("$tag: Stop Timer")
        isTimerRunning = false
        if (mHandler != null) {
            mHandler!!.removeMessages(MESSAGE_ID)
        }
    }

    @Synchronized
    fun pauseTimer() {
        if (!isTimerRunning) return
        Timber.tag("Avlog Timer").d("$tag: Pause Timer")
        isTimerRunning = false
    }

    @Synchronized
    fun resumeTimer() {
        if (isTimerRunning) return
        Timber.tag("Avlog Timer").d("$tag: Resume Timer")
        isTimerRunning = true
        if (mHandler != null) {
            mHandler!!.removeMessages(MESSAGE_ID)
            mHandler!!.sendMessage(mHandler!!.obtainMessage(MESSAGE_ID))
        }
    }

    fun getPassedTimeInSec(): Long {
        // Whole seconds, rounded down: 2500 ms gives 2.
        return passedTime / 1000
    }

    fun releaseTimer() {
        Timber.tag("Avlog Timer").d("$tag: Release Timer")
        if (mHandler != null) {
            mHandler!!.removeMessages(MESSAGE_ID)
        }
        // With the handler null, later start or resume calls set the flag but send no message.
        mHandler = null
    }
}
