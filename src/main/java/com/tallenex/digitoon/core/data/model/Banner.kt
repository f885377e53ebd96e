package com.tallenex.digitoon.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Background image and colour of a home row, and the url it opens.
 */
@Parcelize
data class Banner(
    @SerializedName("bg_img")
    var bgImg: String? = null,
    @SerializedName("hex_bg_color")
    var hexBgColor: String? = null,
    @SerializedName("url")
    var url: String? = null,
) : Parcelable
