/*
 * Wraps one page of content items with a total count and a next link.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Only next is nullable here; results holds the page's items.
 */
@Parcelize
data class UgcResponse(
    @SerializedName("count") val count: Int,
    @SerializedName("results") val results: List<Ugc>,
    @SerializedName("next") val next: String?,
) : Parcelable
