/*
 * Wraps an optional QrCode under the "qrcode" JSON key for Gson and makes it Parcelable. The
 * nested object is written as a 0 or 1 flag, followed by QrCode's own fields only when the flag is
 * 1. The constructor reads the flag first and then passes the rest of the Parcel to
 * QrCode.CREATOR.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QrCodeRequest(
    @SerializedName("qrcode")
    var qrCode: QrCode? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else QrCode.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        qrCode.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QrCodeRequest> {
        override fun createFromParcel(parcel: Parcel): QrCodeRequest {
            return QrCodeRequest(parcel)
        }

        override fun newArray(size: Int): Array<QrCodeRequest?> {
            return arrayOfNulls(size)
        }
    }
}
