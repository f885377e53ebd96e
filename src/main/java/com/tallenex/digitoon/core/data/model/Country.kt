/*
 * Pairs a country name with its code so it can be read by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes name then code, and Creator reads them back in
 * that order, so the two must change together.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Country(
    @SerializedName("name")
    var name: String,
    @SerializedName("code")
    var code: String
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
    }

    class Creator : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Country> = Creator()
    }
}
