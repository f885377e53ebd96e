/*
 * Wraps one nullable qrcode string, which Gson maps from the "qrcode" JSON key, and makes it
 * passable through a Parcel. The constructor reads back the single string that writeToParcel
 * writes.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QrCode(
    @SerializedName("qrcode")
    var qrCode: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, so a missing code comes back from the Parcel as null.
        parcel.writeString(qrCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QrCode> {
        override fun createFromParcel(parcel: Parcel): QrCode {
            return QrCode(parcel)
        }

        override fun newArray(size: Int): Array<QrCode?> {
            return arrayOfNulls(size)
        }
    }
}
