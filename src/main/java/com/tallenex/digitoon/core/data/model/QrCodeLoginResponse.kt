/*
 * Holds the access and refresh strings that Gson reads from the "access" and "refresh" JSON keys,
 * and carries them through a Parcel. writeToParcel writes access before refresh, and the Parcel
 * constructor reads them in that order, so reordering only one side would swap the two values.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QrCodeLoginResponse(
    @SerializedName("access")
    var access: String? = null,
    @SerializedName("refresh")
    var refresh: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(access)
        parcel.writeString(refresh)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QrCodeLoginResponse> {
        override fun createFromParcel(parcel: Parcel): QrCodeLoginResponse {
            return QrCodeLoginResponse(parcel)
        }

        override fun newArray(size: Int): Array<QrCodeLoginResponse?> {
            return arrayOfNulls(size)
        }
    }
}
