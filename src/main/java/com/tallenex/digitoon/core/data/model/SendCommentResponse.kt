/*
 * Holds the server's reply to a sent comment, made of an optional error code and a message, read
 * from JSON by Gson and passed as a Parcelable. The error is written and read before the message.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SendCommentResponse(

    @SerializedName("error")
    var error: Int? = null,

    @SerializedName("message")
    var message: String?= null

): Parcelable {
    companion object CREATOR : Parcelable.Creator<SendCommentResponse> {
        override fun createFromParcel(parcel: Parcel)
                : SendCommentResponse {
            return parcel.run {
                SendCommentResponse(
                    if (readInt() == 0) null else readInt(),
                    readString()
                )
            }
        }

        override fun newArray(size: Int):
                Array<SendCommentResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A null error is a single 0, and an error of 2 is written as 1 then 2, so the reader
            // knows whether a value int follows the flag.
            error.let { error ->
                if (error == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(error)
                }
            }
            writeString(message)
        }
    }
}
