/*
 * Gson target for the signed-in user's profile. Every field defaults to null, so keys missing from
 * the JSON stay null, and the provider's custom name sits one level down under isp_data.
 */
package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user's profile.
 */
data class Profile(
    @SerializedName("user_id")
    val userId: Int? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("isp_data")
    val ispData: IspData? = null,
) {
    data class IspData(
        @SerializedName("net_name_custom")
        val netNameCustom: String? = null,
    )
}
