/*
 * Describes a search query as a category id, a tag, a page size and a starting offset. Gson maps
 * it to JSON, and it can be passed through a Parcel. The defaults ask for the first 24 results at
 * offset 0. Values are read back by position, so the field order in writeToParcel and the Parcel
 * constructor must match.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Search(
    @SerializedName("category")
    var category: Int = 0,
    @SerializedName("tag")
    var tag: String? = null,
    @SerializedName("limit")
    var limit: Int = 24,
    @SerializedName("offset")
    var offset: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(category)
        parcel.writeString(tag)
        parcel.writeInt(limit)
        parcel.writeInt(offset)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Search> {
        override fun createFromParcel(parcel: Parcel): Search {
            return Search(parcel)
        }

        override fun newArray(size: Int): Array<Search?> {
            return arrayOfNulls(size)
        }
    }
}
