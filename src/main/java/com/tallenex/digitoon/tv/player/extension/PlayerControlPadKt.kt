/*
 * Maps remote-control and D-pad key codes to optional callbacks through a Compose preview key
 * handler, so a player screen can react to keys before focused children see them. Each key code is
 * routed to a release handler or, for left and right, a long-press handler. A key whose callback
 * is null is left unconsumed, so normal focus navigation still handles it.
 */
package com.tallenex.digitoon.tv.player.extension

import android.view.KeyEvent
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
import android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
import android.view.KeyEvent.KEYCODE_MEDIA_REWIND
import android.view.KeyEvent.KEYCODE_NUMPAD_ENTER
import android.view.KeyEvent.KEYCODE_SYSTEM_NAVIGATION_DOWN
import android.view.KeyEvent.KEYCODE_SYSTEM_NAVIGATION_LEFT
import android.view.KeyEvent.KEYCODE_SYSTEM_NAVIGATION_RIGHT
import android.view.KeyEvent.KEYCODE_SYSTEM_NAVIGATION_UP
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.onPreviewKeyEvent

/**
 * Key codes the modifier may consume; any other key, such as Back, returns false at once and
 * travels on unchanged.
 */
private val DPadEventsKeyCodes = listOf(
    KEYCODE_DPAD_LEFT, KEYCODE_SYSTEM_NAVIGATION_LEFT, KEYCODE_DPAD_RIGHT, KEYCODE_SYSTEM_NAVIGATION_RIGHT,
    KEYCODE_DPAD_UP, KEYCODE_SYSTEM_NAVIGATION_UP, KEYCODE_DPAD_DOWN, KEYCODE_SYSTEM_NAVIGATION_DOWN,
    KEYCODE_DPAD_CENTER, KEYCODE_ENTER, KEYCODE_NUMPAD_ENTER, KEYCODE_MEDIA_PLAY_PAUSE,
    KEYCODE_MEDIA_FAST_FORWARD, KEYCODE_MEDIA_REWIND
)

// Returns whether a handler was given, so the event is consumed even when it is not an ACTION_UP.
private fun KeyEvent.onActionUp(block: (() -> Unit)?): Boolean {
    if (block == null) return false
    when (action) {
        ACTION_UP -> block()
    }
    return true
}

/**
 * Only reached when isLongPress is true, so the block always runs here; with a null block the
 * long-press event goes unconsumed instead of falling back to the short-press callback.
 */
private fun KeyEvent.onActionLong(block: (() -> Unit)?): Boolean {
    if (block == null) return false
    when (isLongPress) {
        true -> block()
        false -> {}
    }
    return true
}

/**
 * Returning true from onPreviewKeyEvent stops the event from reaching focused descendants.
 * Example: pressing Left with onLeft set consumes the down event silently and calls onLeft on
 * release.
 */
fun Modifier.handleDPadKeyEvents(
    onLeft: (() -> Unit)? = null,
    onLongLeft: (() -> Unit)? = null,
    onRight: (() -> Unit)? = null,
    onLongRight: (() -> Unit)? = null,
    onUp: (() -> Unit)? = null,
    onDown: (() -> Unit)? = null,
    onEnter: (() -> Unit)? = null,
    onPlayPause: (() -> Unit)? = null,
    onFastForward: (() -> Unit)? = null,
    onRewind: (() -> Unit)? = null,
): Modifier = this.onPreviewKeyEvent {
    val keyEvent = it.nativeKeyEvent
    if (!DPadEventsKeyCodes.contains(keyEvent.keyCode)) return@onPreviewKeyEvent false
    when (keyEvent.keyCode) {
        KEYCODE_DPAD_LEFT, KEYCODE_SYSTEM_NAVIGATION_LEFT -> when {
            keyEvent.isLongPress -> keyEvent.onActionLong(onLongLeft)
            else -> keyEvent.onActionUp(onLeft)
        }

        KEYCODE_DPAD_RIGHT, KEYCODE_SYSTEM_NAVIGATION_RIGHT -> when {
            keyEvent.isLongPress -> keyEvent.onActionLong(onLongRight)
            else -> keyEvent.onActionUp(onRight)
        }
        KEYCODE_DPAD_UP, KEYCODE_SYSTEM_NAVIGATION_UP -> keyEvent.onActionUp(onUp)
        KEYCODE_DPAD_DOWN, KEYCODE_SYSTEM_NAVIGATION_DOWN -> keyEvent.onActionUp(onDown)
        KEYCODE_MEDIA_FAST_FORWARD -> keyEvent.onActionUp(onFastForward)
        KEYCODE_MEDIA_REWIND -> keyEvent.onActionUp(onRewind)
        KEYCODE_MEDIA_PLAY_PAUSE -> keyEvent.onActionUp(onPlayPause)
        KEYCODE_ENTER, KEYCODE_DPAD_CENTER, KEYCODE_NUMPAD_ENTER -> keyEvent.onActionUp(onEnter)
        else -> false
    }
}
