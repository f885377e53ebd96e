/*
 * Holds one reply to a comment, with fields filled from JSON through the Gson names. It also
 * flattens the reply into a Parcel by hand so it can be passed between Android components.
 * writeToParcel and CREATOR.createFromParcel must agree on field order. Each nullable Int or
 * Boolean is written as a presence flag (0 for null, 1 otherwise) followed by its value, and each
 * String is written directly.
 */
package com.tallenex.digitoon.core.data.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class CommentReply(

    @SerializedName( "id")
    var id: Int? = null,
    @SerializedName("is_developer")
    var isDeveloper: Boolean? = null,
    @SerializedName("comment_text")
    var commentText: String? = null,
    @SerializedName("date_added")
    var dateAdded: String? = null,
    @SerializedName("date_modify")
    var dateModify: String? = null,
    @SerializedName("is_approved")
    var isApproved: Boolean? = null,
    @SerializedName("comment")
    var comment: Int? = null
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, id = 5 writes 1 then 5, while a null id writes only 0, so the reader
        // consumes a single int.
        if(id == null) dest.writeInt(0) else{
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
        if(isDeveloper == null) dest.writeInt(0) else{
            dest.writeInt(1)
            // The Boolean is stored as 1 or 0, and the reader turns any nonzero value back into
            // true.
            dest.writeInt((if (isDeveloper!!) 1 else 0))
        }
        dest.writeString(commentText)
        dest.writeString(dateAdded)
        dest.writeString(dateModify)
        if(isApproved == null) dest.writeInt(0) else{
            dest.writeInt(1)
            dest.writeInt((if (isApproved!!) 1 else 0))
        }
        if(comment == null) dest.writeInt(0) else{
            dest.writeInt(1)
            dest.writeInt(comment!!)
        }
    }

    companion object CREATOR : Parcelable.Creator<CommentReply> {
        override fun createFromParcel(parcel: Parcel): CommentReply {
            // Kotlin evaluates arguments left to right, so the reads follow the write order;
            // reordering either the constructor parameters or the writes breaks decoding.
            return CommentReply(
                if(parcel.readInt() == 0) null else parcel.readInt(),
                if(parcel.readInt() == 0) null else (parcel.readInt() != 0),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else (parcel.readInt() != 0),
                if(parcel.readInt() == 0) null else parcel.readInt(),

                )
        }

        override fun newArray(size: Int): Array<CommentReply?> {
            return arrayOfNulls(size)
        }
    }

}
