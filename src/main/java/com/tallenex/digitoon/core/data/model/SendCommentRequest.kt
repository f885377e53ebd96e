/*
 * Carries a comment's text and optional score, sent as JSON under Gson keys and passed between
 * Android components as a Parcelable. writeToParcel and createFromParcel must use the same field
 * order, with the text first and the score second.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SendCommentRequest(

    @SerializedName("comment_text")
    var comment: String? = "",

    @SerializedName("score")
    var score: Int? = null

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SendCommentRequest> {
        override fun createFromParcel(parcel: Parcel)
                : SendCommentRequest {
            return parcel.run {
                SendCommentRequest(
                    readString(),
                    if (readInt() == 0) null else readInt()
                )
            }
        }

        override fun newArray(size: Int):
                Array<SendCommentRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(comment)
            // A null score is written as a lone 0, and a score of 5 becomes 1 then 5, so
            // createFromParcel reads the flag before deciding whether a second int follows.
            score.let { score ->
                if (score == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(score)
                }
            }
        }
    }
}
