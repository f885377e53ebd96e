package com.tallenex.digitoon.core.data.model

import kotlinx.serialization.Serializable

/**
 * What the app keeps about the user's place: whether the country check said Iran.
 */
@Serializable
data class UserConfig(
    val isUserFromIR: Boolean = false,
) {
    companion object {
        /**
         * Gives isUserFromIR false, the same as the constructor's default.
         */
        fun getDefault(): UserConfig = UserConfig()
    }
}
