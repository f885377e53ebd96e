package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName

/**
 * One age limit the parent can choose; isSet marks the chosen one.
 */
data class AgeLimit(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("is_set")
    val isSet: Boolean = false,
    @SerializedName("logo")
    val logo: String? = null,
)
