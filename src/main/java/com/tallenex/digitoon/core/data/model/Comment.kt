/*
 * Comment holds a product comment, its counters, flags and nested replies, mapped from JSON by
 * Gson and passed between Android components as a Parcelable. writeToParcel and the parcel
 * constructor share one layout: strings go in directly, each nullable Int or Boolean goes in as a
 * presence int and then its value, and the reply list goes in as a presence int, a count and each
 * reply's own parcel form. The two sides must keep the same field order.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Comment(
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("score")
        var score: Int? = null,
        @SerializedName("comment_text")
        var commentText: String? = null,
        @SerializedName("likes")
        var likes: Int? = null,
        @SerializedName("dislikes")
        var dislikes: Int? = null,
        @SerializedName("user")
        var user: String? = null,
        @SerializedName("date_added")
        var dateAdded: String? = null,
        @SerializedName("comment_reply")
        var commentReply: List<CommentReply>? = null,
        @SerializedName("user_avatar")
        var userAvatar: String? = null,
        @SerializedName("product")
        var product: Int? = null,
        @SerializedName("is_read")
        var isRead: Boolean? = null,
        @SerializedName("is_approved")
        var isApproved: Boolean? = null,
        @SerializedName("product_name")
        var productName: String? = null,
        @SerializedName("date_modify")
        var dateModify: String? = null
) : Parcelable {

        /**
         * Because Kotlin evaluates these arguments left to right, each conditional reads the
         * presence flag and then, only if it is nonzero, the value; the argument order is
         * therefore the parcel order.
         */
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                        // Presence flag, then size, then each reply
                        val size = parcel.readInt()
                        // The stored count sets both the capacity and the loop bound; a list of
                        // two replies reads 1, 2, then two reply records.
                        val list = ArrayList<CommentReply>(size)
                        for (i in 0 until size) {
                                // Each reply consumes exactly what its own writeToParcel produced,
                                // so the next field starts right after the last reply.
                                list.add(CommentReply.CREATOR.createFromParcel(parcel))
                        }
                        list
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
        ) {
        }

        /**
         * Null numbers write a single 0 while set ones write 1 then the value, e.g. a score of 4
         * writes 1, 4 and a null likes writes 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (id == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        // id is a mutable property, so no smart cast follows the null check and
                        // the value is taken with !!.
                        parcel.writeInt(id!!)
                }
                parcel.writeString(title)
                if (score == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(score!!)
                }
                parcel.writeString(commentText)
                if (likes == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(likes!!)
                }
                if (dislikes == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(dislikes!!)
                }
                parcel.writeString(user)
                parcel.writeString(dateAdded)
                if (commentReply == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(commentReply!!.size)
                        for (item in commentReply!!) {
                                // The caller's flags are passed on unchanged to every reply.
                                item.writeToParcel(parcel, flags)
                        }
                }
                parcel.writeString(userAvatar)
                if (product == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(product!!)
                }
                if (isRead == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        // false writes 1, 0, which the reader tells apart from the lone 0 written
                        // for null.
                        parcel.writeInt(if (isRead == true) 1 else 0)
                }
                if (isApproved == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (isApproved == true) 1 else 0)
                }
                parcel.writeString(productName)
                parcel.writeString(dateModify)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The companion named CREATOR is exposed as a static field, which Android looks up to
         * rebuild Comment objects and arrays of them.
         */
        companion object CREATOR : Parcelable.Creator<Comment> {
                override fun createFromParcel(parcel: Parcel): Comment {
                        return Comment(parcel)
                }

                override fun newArray(size: Int): Array<Comment?> {
                        return arrayOfNulls(size)
                }
        }
}
