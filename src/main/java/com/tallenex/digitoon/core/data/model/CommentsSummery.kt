/*
 * Holds a score and a count from JSON and parcels them by hand. Each value is written as a
 * presence flag followed by the value when it is not null. createFromParcel reads the two pairs
 * back in the same order that writeToParcel writes them, with score first.
 */
package com.tallenex.digitoon.core.data.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class CommentsSummery(
    @SerializedName("score")
    var score: Int? = null,
    @SerializedName( "count")
    var count: Int? = null,

    ): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if(score == null) dest.writeInt(0) else{
            dest.writeInt(1)
            dest.writeInt(score!!)
        }
        if(count == null) dest.writeInt(0) else{
            dest.writeInt(1)
            dest.writeInt(count!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<CommentsSummery> {
        override fun createFromParcel(parcel: Parcel): CommentsSummery {
            // For example, with score null and count 3 the parcel holds 0, 1, 3, which decodes to
            // CommentsSummery(null, 3).
            return CommentsSummery(
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<CommentsSummery?> {
            return arrayOfNulls(size)
        }
    }
}
