/*
 * Gson maps each constant to its annotated string, and value holds the same number as an Int.
 */
package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName

enum class GameState(val value:Int) {
    @SerializedName("1")
    PLAYING(1),
    @SerializedName("2")
    GAME_OVER(2),
    @SerializedName("3")
    WIN(3)
}
