package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName

/**
 * The choices of an interactive file and the position (ms) the player loops back to while the
 * viewer chooses; first/current file ids and isPlayedBefore let a game be continued or restarted.
 */
data class InteractiveDetail(
    @SerializedName("loopback_time")
    val loopbackTime: Long = 0,
    @SerializedName("actions")
    val actions: List<InteractiveAction>? = null,
    @SerializedName("first_file_id")
    val firstFileId: Int? = null,
    @SerializedName("current_file_id")
    val currentFileId: Int? = null,
    @SerializedName("is_played_before")
    val isPlayedBefore: Boolean? = null,
)

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor and Gson keeps these
 * defaults for keys left out. An option may lack its id or title.
 */
data class InteractiveAction(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("option_title")
    val optionTitle: String? = null,
)

/**
 * gameState is a GameState value; nextFileId is the file to play after the choice.
 */
data class InteractiveSubmitResult(
    @SerializedName("game_state")
    val gameState: Int? = null,
    @SerializedName("next_file_id")
    val nextFileId: Int? = null,
)
