/*
 * Holds the id of a promotion attached to a product and parcels it by hand as one nullable value.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A promotion attached to a product.
 */
data class Promotion(
    @SerializedName("id")
    var id: Int? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue, read back with readValue, keeps a null id null. Both sides must stay a
        // single value.
        parcel.writeValue(id)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Promotion> {
        override fun createFromParcel(parcel: Parcel): Promotion =
            Promotion(parcel.readValue(Int::class.java.classLoader) as Int?)

        override fun newArray(size: Int): Array<Promotion?> = arrayOfNulls(size)
    }
}
