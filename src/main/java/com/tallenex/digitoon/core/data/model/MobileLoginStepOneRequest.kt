/*
 * Builds the body for the first mobile-login request, which Gson sends under the annotated keys.
 * The device and version fields take their defaults from Build and BuildConfig when the object is
 * created; for example, SDK_INT 33 gives deviceOs "Android 33". The object is also Parcelable:
 * every field is written in a fixed order, and createFromParcel reads them back in that order. All
 * fields are non-null, so no presence markers are used.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tallenex.digitoon.core.BuildConfig

data class MobileLoginStepOneRequest(
    @SerializedName("device_id")
    var deviceId: String,
    @SerializedName("mobile")
    var phoneNumber: String,
    @SerializedName("resend")
    var resend: Boolean,
    @SerializedName("device_model")
    var deviceModel: String = Build.MODEL,
    @SerializedName("device_os")
    var deviceOs: String = "Android ${Build.VERSION.SDK_INT}",
    @SerializedName("app_ver_n")
    var appVerN: String = BuildConfig.VERSION_NAME,
    @SerializedName("version_name")
    var versionName: String = BuildConfig.VERSION_NAME,
    @SerializedName("version_code")
    var versionCode: Int = BuildConfig.VERSION_CODE
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
        parcel.writeString(phoneNumber)
        // The boolean is stored as the int 1 or 0, and createFromParcel reads any nonzero value as
        // true.
        parcel.writeInt(if(resend) 1 else 0)
        parcel.writeString(deviceModel)
        parcel.writeString(deviceOs)
        parcel.writeString(appVerN)
        parcel.writeString(versionName)
        parcel.writeInt(versionCode)
    }

    companion object CREATOR : Parcelable.Creator<MobileLoginStepOneRequest> {

        override fun createFromParcel(parcel: Parcel): MobileLoginStepOneRequest {
            // Every field is read back from the parcel instead of using its default, so the
            // restored object keeps the device and version values from the time it was written.
            // The `!!` throws if a null string is read.
            return MobileLoginStepOneRequest(
                deviceId = parcel.readString()!!,
                phoneNumber = parcel.readString()!!,
                resend = parcel.readInt() != 0,
                deviceModel = parcel.readString()!!,
                deviceOs = parcel.readString()!!,
                appVerN = parcel.readString()!!,
                versionName = parcel.readString()!!,
                versionCode = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MobileLoginStepOneRequest?> {
            return arrayOfNulls(size)
        }
    }
}
