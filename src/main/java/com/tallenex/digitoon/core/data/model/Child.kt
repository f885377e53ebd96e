/*
 * Child is a profile record mapped from JSON by Gson and passed between Android components as a
 * Parcelable. The parcel constructor reads fields in exactly the order writeToParcel writes them,
 * so any field added or moved must change both sides at the same position.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Child(
        @SerializedName("id")
        var id: Int = 0,
        @SerializedName("nickname")
        var nickname: String? = "",
        @SerializedName("avatar")
        var avatar: String? = "",
        @SerializedName("date_of_birth")
        var dateOfBirth: String? = "",
        @SerializedName("gender")
        var gender: String? = "",
        @SerializedName("is_active")
        var isActive: Boolean? = false,
        @SerializedName("limit_age_id")
        var limitAgeId: Int = -1
) : Parcelable {
        /**
         * Arguments evaluate left to right, so isActive consumes one int when null (a lone 0) and
         * two otherwise, e.g. true reads 1 then 1.
         */
        constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readInt()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(id)
                parcel.writeString(nickname)
                parcel.writeString(avatar)
                parcel.writeString(dateOfBirth)
                parcel.writeString(gender)
                // Nullable boolean: presence flag, then the value
                if (isActive == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeInt(if (isActive == true) 1 else 0)
                }
                parcel.writeInt(limitAgeId)
        }

        override fun describeContents(): Int {
                return 0
        }

        /**
         * The companion named CREATOR becomes a static field, which Android uses to rebuild a
         * Child from a parcel and to size arrays.
         */
        companion object CREATOR : Parcelable.Creator<Child> {
                override fun createFromParcel(parcel: Parcel): Child {
                        return Child(parcel)
                }

                override fun newArray(size: Int): Array<Child?> {
                        return arrayOfNulls(size)
                }
        }
}
