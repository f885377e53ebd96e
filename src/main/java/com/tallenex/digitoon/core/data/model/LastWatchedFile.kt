/*
 * Holds the id of the file last watched and parcels it by hand as one nullable value.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The file of a product the user watched last.
 */
data class LastWatchedFile(
    @SerializedName("file_id")
    var fileId: Int? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeValue tags the value, so createFromParcel can return a null id when none was set
        // instead of a number.
        parcel.writeValue(fileId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LastWatchedFile> {
        override fun createFromParcel(parcel: Parcel): LastWatchedFile =
            LastWatchedFile(parcel.readValue(Int::class.java.classLoader) as Int?)

        override fun newArray(size: Int): Array<LastWatchedFile?> = arrayOfNulls(size)
    }
}
