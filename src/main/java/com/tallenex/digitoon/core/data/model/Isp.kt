/*
 * Holds the user's provider name and net rate id, serialisable by both kotlinx and Gson and
 * parcelled by hand.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * The user's internet provider and its net rate, sent back in the AV logs.
 */
@Serializable
data class Isp(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("net_rate_id")
    var netRateId: Int? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // writeValue, read back with readValue, keeps a null netRateId null, which a plain int
        // could not. createFromParcel must read in this name-then-rate order.
        parcel.writeValue(netRateId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Isp> {
        override fun createFromParcel(parcel: Parcel): Isp =
            Isp(parcel.readString(), parcel.readValue(Int::class.java.classLoader) as Int?)

        override fun newArray(size: Int): Array<Isp?> = arrayOfNulls(size)
    }
}
