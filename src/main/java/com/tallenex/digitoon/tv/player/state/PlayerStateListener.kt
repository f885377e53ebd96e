/*
 * Receiver for PlayerState events, with a mutable slot for the last state.
 */
package com.tallenex.digitoon.tv.player.state

interface PlayerStateListener {
    var lastState:PlayerState?
    fun on(state: PlayerState)
}
