/*
 * Mutable model for one subtitle track, made Parcelable by hand so it can travel between Android
 * components.
 */
package com.tallenex.digitoon.tv.player.model

import android.os.Parcel
import android.os.Parcelable

data class Subtitle(
    var id: Int = 0,
    var title: String? = "",
    var type: String? = "",
    var source: String? = "",
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order (id, title, type, source) must match the read order in
     * Creator.createFromParcel, or fields are read into the wrong places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(id)
            writeString(title)
            writeString(type)
            writeString(source)
        }
    }

    class Creator : Parcelable.Creator<Subtitle> {
        override fun createFromParcel(source: Parcel) = with(source) {
            Subtitle(
                id = readInt(),
                title = readString(),
                type = readString(),
                source = readString(),
            )
        }

        override fun newArray(size: Int): Array<Subtitle?> = arrayOfNulls(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Subtitle> = Creator()
    }
}
