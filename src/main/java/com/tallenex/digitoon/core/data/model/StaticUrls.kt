/*
 * Holds four URL strings that Gson reads from snake_case JSON keys, also marked for
 * kotlinx.serialization. Each property defaults to an empty string.
 */
package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class StaticUrls(

    @SerializedName("about_us")
    var aboutUs: String = "",

    @SerializedName("report_form")
    var reportForm: String = "",

    @SerializedName("support")
    var support: String = "",

    @SerializedName("used_traffic")
    var usedTraffic: String = "",
)
