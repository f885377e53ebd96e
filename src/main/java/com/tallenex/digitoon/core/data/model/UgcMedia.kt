/*
 * Describes the media attached to a content item: its name, avatar image, duration and stream
 * link, parsed from JSON.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable and has no default, so a missing key leaves null.
 */
@Parcelize
data class UgcMedia(
    @SerializedName("id") val id: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("feature_avatar") val featureAvatar: String?,
    @SerializedName("duration") val duration: Int?,
    @SerializedName("stream_link") val streamLink: String?
)  : Parcelable
