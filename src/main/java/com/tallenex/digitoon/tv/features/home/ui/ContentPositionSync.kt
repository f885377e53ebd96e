/*
 * Copies the player's current playback position into a MutableLongState so Compose code can read
 * it.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.runtime.MutableLongState
import com.tallenex.digitoon.tv.player.impl.IPlayer

internal fun syncContentPosition(player: IPlayer, state: MutableLongState) {
    state.longValue = player.currentPosition
}
