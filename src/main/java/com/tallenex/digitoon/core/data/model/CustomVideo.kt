/*
 * Carries request settings that Gson fills from snake_case JSON keys: a login flag, a request
 * type, an API address and method, one parameter key/value pair and a fixed URL. It is Parcelable
 * so it can travel between Android components. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CustomVideo(
    @SerializedName("login")
    var loginRequired: Boolean? = false,

    @SerializedName("type")
    var requestType: String? = null,

    @SerializedName("api_address")
    var apiAddress: String? = null,

    @SerializedName("api_method")
    var apiMethod: String? = null,

    @SerializedName("api_param1")
    var paramKey: String? = null,

    @SerializedName("api_param1_value")
    var paramValue: String? = null,

    @SerializedName("fix_url1")
    var fixUrl: String? = null


) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomVideo> = object : Parcelable.Creator<CustomVideo> {
            override fun createFromParcel(source: Parcel): CustomVideo = CustomVideo(source)
            override fun newArray(size: Int): Array<CustomVideo?> = arrayOfNulls(size)
        }
    }

    // The nullable flag is preceded by a presence flag (0 = null)
    private constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else 0 != source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // loginRequired is stored as ints: true gives 1,1, false gives 1,0 and null gives a single
        // 0. The constructor turns any nonzero second int back into true.
        if (loginRequired == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (loginRequired!!) 1 else 0)
        }

        // The strings follow in constructor order, and writeString accepts null.
        writeString(requestType)
        writeString(apiAddress)
        writeString(apiMethod)
        writeString(paramKey)
        writeString(paramValue)
        writeString(fixUrl)
    }
}
