/*
 * Wraps a single dg_id string from JSON so it can be parcelled. One writeString matched by one
 * readString keeps the format symmetric, and a null value survives the round trip.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DGId(
    @SerializedName("dg_id")
    var DGId: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DGId> = object : Parcelable.Creator<DGId> {
            override fun createFromParcel(source: Parcel): DGId = DGId(source)
            override fun newArray(size: Int): Array<DGId?> = arrayOfNulls(size)
        }
    }

    private constructor(source: Parcel) : this(
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(DGId)
    }
}
