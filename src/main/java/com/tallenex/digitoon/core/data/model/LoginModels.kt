package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName

/**
 * A child's own sign-in, exchanged for the parent's.
 */
data class GetUserTokenResponse(
    @SerializedName("user_id")
    val userId: Int? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("refresh_token")
    val refreshToken: String? = null,
)

/**
 * The token the store app hands over, with this device's id.
 */
data class HumaLoginRequest(
    @SerializedName("token")
    val token: String,
    @SerializedName("device_id")
    val deviceId: String,
)
