/*
 * Holds two density variants of one image url, read by Gson and parcelled by hand.
 * createFromParcel reads back in the order writeToParcel wrote, xxhdpi then xhdpi, so both sides
 * must change together.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Image urls of one picture at the densities the server renders.
 */
data class Avatar(
    @SerializedName("xxhdpi")
    var xxhdpi: String? = null,
    @SerializedName("xhdpi")
    var xhdpi: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(xxhdpi)
        parcel.writeString(xhdpi)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Avatar> {
        override fun createFromParcel(parcel: Parcel): Avatar = Avatar(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Avatar?> = arrayOfNulls(size)
    }
}
