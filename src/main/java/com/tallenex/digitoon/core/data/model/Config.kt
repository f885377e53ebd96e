/*
 * Holds a configuration payload that Gson fills from snake_case JSON keys such as download_url and
 * is_force. Every field except jsonContent is nullable and starts as null.
 */
package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Config(
    @SerializedName("download_url")
    var downloadUrl: String? = null,
    @SerializedName("is_force")
    var isForce: Boolean? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("version")
    var version: String? = null,
    @SerializedName("json_content")
    var jsonContent: JsonContent = JsonContent(),
    @SerializedName("buttons")
    var bottomBarButtons: List<BottomBarButton>? = null,
) {
    companion object {
        /**
         * One shared instance built at class load. Because every property is var, a change made
         * through it is seen by all users of Config.default.
         */
        val default: Config = Config()
    }
}
