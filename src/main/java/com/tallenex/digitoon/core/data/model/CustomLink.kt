/*
 * Holds one link entry that Gson fills from the JSON keys in its annotations, with link_type going
 * into controllerType, and lets Android pass it between components as a Parcelable. writeToParcel
 * and the private Parcel constructor must handle the seven fields in the same order, because a
 * Parcel carries no field names.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CustomLink(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("link")
    var link: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("link_type")
    var controllerType: Int? = null,

    @SerializedName("provider")
    var provider: String? = null,

    @SerializedName("picture_link")
    var imageUrl: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomLink> = object : Parcelable.Creator<CustomLink> {
            override fun createFromParcel(source: Parcel): CustomLink = CustomLink(source)
            override fun newArray(size: Int): Array<CustomLink?> = arrayOfNulls(size)
        }
    }

    // Nullable ints are preceded by a presence flag (0 = null)
    private constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Example: an id of 5 writes 1 and then 5, and reads back as 5. A null id writes only 0,
        // so the reader skips the second read.
        if (id == null) writeInt(0) else {
            writeInt(1)
            writeInt(id!!)
        }
        writeString(name)
        writeString(link)
        writeString(message)
        if (controllerType == null) writeInt(0) else {
            writeInt(1)
            writeInt(controllerType!!)
        }
        writeString(provider)
        writeString(imageUrl)
    }
}
