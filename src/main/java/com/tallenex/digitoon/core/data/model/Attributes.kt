/*
 * Holds a product's language and presentation, filled by Gson from the JSON keys and written to a
 * Parcel by hand. writeToParcel and createFromParcel must keep the same order, language then
 * presentation, or the two values swap.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Language and presentation of a product, shown on its detail page.
 */
data class Attributes(
    @SerializedName("language")
    var language: String? = null,
    @SerializedName("presentation")
    var presentation: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(language)
        parcel.writeString(presentation)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Attributes> {
        override fun createFromParcel(parcel: Parcel): Attributes = Attributes(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Attributes?> = arrayOfNulls(size)
    }
}
