package com.tallenex.digitoon.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Fields are mutable and nullable, so a parceled copy may be changed after creation; none is
 * guaranteed present.
 */
@Parcelize
data class Subtitle(
    @SerializedName("title") var title: String?,
    @SerializedName("type") var type: String?,
    @SerializedName("source") var source: String?
) : Parcelable {
    companion object
}

/**
 * The creator that Parcelize generates, for the hand-written parcels that hold this class.
 */
@Suppress("UNCHECKED_CAST")
val Subtitle.Companion.CREATOR: Parcelable.Creator<Subtitle>
    get() = Subtitle::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Subtitle>
