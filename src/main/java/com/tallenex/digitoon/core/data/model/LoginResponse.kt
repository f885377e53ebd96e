/*
 * Holds the login reply: Gson fills the fields from the JSON keys named in the annotations, and
 * Parcelable lets the object be passed through an Intent or Bundle. writeToParcel writes the
 * fields in a fixed order and createFromParcel reads them back in that same order, so any new
 * field must go at the same position in both. The field mobile has no annotation, so Gson maps it
 * from the key "mobile".
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("user_id")
    var userId: Int? = null,
    @SerializedName("nickname")
    var nickname: String? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("refresh_token")
    var refreshToken: String? = null,
    @SerializedName("is_first_login")
    var isFirstLogin: Boolean = false,
    @SerializedName("is_parent")
    var isParent: Boolean? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("error")
    var error: String? = null,
    var mobile: String? = null
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable values are preceded by a 0/1 presence marker
        if(userId == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // This write happens only after the marker 1, so the reader reads a second int only in
            // that case.
            parcel.writeInt(userId!!)
        }
        parcel.writeString(nickname)
        parcel.writeString(token)
        parcel.writeString(refreshToken)
        // isFirstLogin cannot be null, so it needs no marker and is stored as 1 for true and 0 for
        // false.
        parcel.writeInt(if(isFirstLogin) 1 else 0)
        if(isParent == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // If isParent is false, the ints 1 and 0 are written; if it is null, only a single 0
            // is written.
            parcel.writeInt(if(isParent!!) 1 else 0)
        }
        parcel.writeString(message)
        parcel.writeString(error)
        parcel.writeString(mobile)
    }

    companion object CREATOR : Parcelable.Creator<LoginResponse> {

        override fun createFromParcel(parcel: Parcel): LoginResponse {
            // Kotlin evaluates named arguments in the order they are written, so this order must
            // match writeToParcel; the marker is read before the value it guards.
            return LoginResponse(userId = if(parcel.readInt() == 0) null else parcel.readInt(),
                nickname = parcel.readString(),
                token = parcel.readString(),
                refreshToken = parcel.readString(),
                isFirstLogin = parcel.readInt() != 0,
                isParent = if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                message = parcel.readString(),
                error = parcel.readString(),
                mobile = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LoginResponse?> {
            return arrayOfNulls(size)
        }
    }
}
