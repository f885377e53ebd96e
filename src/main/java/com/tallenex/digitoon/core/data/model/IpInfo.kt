package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName

/**
 * The country of the user's address as the app's own server sees it.
 */
data class UserIpInfo(
    @SerializedName("country")
    val country: Country? = null,
)

/**
 * The country of the user's address as the third-party lookup sees it.
 */
data class IPInfo(
    @SerializedName("countryCode")
    val countryCode: String? = null,
)
