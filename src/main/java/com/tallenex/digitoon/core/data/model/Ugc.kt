/*
 * Holds one user-generated content item as Gson reads it from JSON, and lets Android components
 * pass it around as a Parcelable.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and absent JSON keys
 * keep these defaults; totalLikes and liked are var so they can be changed in place.
 */
@Parcelize
data class Ugc(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("ugc_type") val ugcType: UgcType? = null,
    @SerializedName("file") val filePath: String? = null,
    @SerializedName("media") val ugcMedia: UgcMedia? = null,
    @SerializedName("priority") val priority: Int? = null,
    @SerializedName("total_likes") var totalLikes: Int = 0,
    @SerializedName("liked") var liked: Boolean? = null,
    @SerializedName("ugc_user_id") val ugcUserId: Int? = null,
    @SerializedName("user") val userUgc: UgcUser? = null
)  : Parcelable
