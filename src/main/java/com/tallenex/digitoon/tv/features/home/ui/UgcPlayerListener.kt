/*
 * Reacts to player state changes for UGC playback. On Ready it publishes the duration and clears
 * the ended flag. On Complete it advances to the next item once.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.runtime.MutableLongState
import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.state.PlayerState
import com.tallenex.digitoon.tv.player.state.PlayerStateListener
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class UgcPlayerListener(
    private val player: IPlayer,
    private val isVideoEnded: Ref.BooleanRef,
    private val onNextUgc: () -> Unit,
    private val videoDuration: MutableLongState
) : PlayerStateListener {

    override var lastState: PlayerState? = null

    override fun on(state: PlayerState) {
        lastState = state
        if (state == PlayerState.Ready) {
            videoDuration.longValue = player.getDuration()
            isVideoEnded.element = false
        }
        // The shared ended flag keeps repeated Complete events from calling onNextUgc again until
        // the next Ready resets it.
        if (state == PlayerState.Complete && !isVideoEnded.element) {
            onNextUgc()
            isVideoEnded.element = true
        }
        Timber.d("State $state")
    }
}
