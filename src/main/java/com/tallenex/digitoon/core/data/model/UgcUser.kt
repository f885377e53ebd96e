package com.tallenex.digitoon.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The child who made a UGC item.
 */
@Parcelize
data class UgcUser(
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
) : Parcelable
