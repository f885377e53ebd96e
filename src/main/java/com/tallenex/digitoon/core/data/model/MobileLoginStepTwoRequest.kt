/*
 * Holds the device id, phone number and verification code for the second mobile-login request,
 * under the JSON keys named in the annotations. When parcelled, the three strings are written in
 * order and read back in the same order.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MobileLoginStepTwoRequest(
    @SerializedName("device_id")
    var deviceId: String,
    @SerializedName("mobile")
    var phoneNumber: String,
    @SerializedName("verification_code")
    var verificationCode: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(phoneNumber)
        parcel.writeString(verificationCode)
    }

    companion object CREATOR : Parcelable.Creator<MobileLoginStepTwoRequest> {

        override fun createFromParcel(parcel: Parcel): MobileLoginStepTwoRequest {
            // The `!!` throws if any of the three strings comes back null from the parcel.
            return MobileLoginStepTwoRequest(
                deviceId = parcel.readString()!!,
                phoneNumber = parcel.readString()!!,
                verificationCode = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MobileLoginStepTwoRequest?> {
            return arrayOfNulls(size)
        }
    }
}
