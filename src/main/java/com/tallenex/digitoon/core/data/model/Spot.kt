/*
 * Describes a gesture spot by its type, a count and a list of indices, loaded from JSON by Gson
 * and passed between Android components as a Parcelable. Each field is parcelled as an int flag, 0
 * for null and 1 for present, followed by its value. The fields go in the order type, count,
 * index.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Spot(

    @SerializedName("type")
    var type: GestureType? = null,

    @SerializedName("count")
    var count: Int? = null,

    @SerializedName("index")
    var index: List<Int>? = null,

    ) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Spot> {
        override fun createFromParcel(parcel: Parcel): Spot {
            // The three run blocks are evaluated as constructor arguments in order, which keeps
            // the reads aligned with the writes in writeToParcel.
            return Spot(
                parcel.run {
                    if(readInt() == 0) null
                    else GestureType.valueOf(readString()!!)
                },
                parcel.run {
                    if(readInt() == 0) null
                    else readInt()
                },
                parcel.run {
                    if(readInt() != 0) {
                        mutableListOf<Int>().run {
                            repeat(readInt()) {
                                add(readInt())
                            }
                            this
                        }
                    } else null
                },
            )
        }

        override fun newArray(size: Int): Array<Spot?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            type.let { type ->
                if (type == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // The type travels by its enum name and is rebuilt with valueOf.
                    writeString(type.name)
                }
            }
            count.let { count ->
                if (count == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(count)
                }
            }
            // The list is written as flag, size, then elements, so indices 3 and 7 become 1, 2, 3,
            // 7. An empty list is written as 1, 0 and reads back as an empty list, not null.
            index.let {index ->
                if(index == null) writeInt(0)
                else {
                    writeInt(1)
                    writeInt(index.size)
                    for (i in index) {
                        writeInt(i)
                    }
                }
            }
        }
    }
}
