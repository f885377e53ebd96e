/*
 * Holds a list of Homeitem entries, two optional strings and an optional count. Gson fills them
 * from the annotated JSON keys, and the class flattens itself into an Android Parcel. Creator
 * reads the fields in exactly the order writeToParcel writes them, and a 1/0 flag marks whether
 * results and count are present.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Home(
    @SerializedName("results")
    var results: List<Homeitem>? = null,

    @SerializedName("next")
    var next: String? = null,

    @SerializedName("previous")
    var previous: String? = null,

    @SerializedName("count")
    var count: Int? = null
) : Parcelable {
    class Creator : Parcelable.Creator<Home> {
        override fun createFromParcel(parcel: Parcel): Home {
            // A 0 flag means results was null. Otherwise the size follows, and then each item is
            // read back through Homeitem.CREATOR.
            val results = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                ArrayList<Homeitem>(size).also { list ->
                    repeat(size) {
                        list.add(Homeitem.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val next = parcel.readString()
            val previous = parcel.readString()
            // count has its own presence flag, so null and 0 stay distinct: null writes 0, while a
            // count of 0 writes 1 and then 0.
            val count = if (parcel.readInt() == 0) null else parcel.readInt()
            return Home(results = results, next = next, previous = previous, count = count)
        }

        override fun newArray(size: Int): Array<Home?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Home> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // results is a var property, so Kotlin cannot smart-cast it after the null check. The
        // following !! relies on that check having passed.
        if (results == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(results!!.size)
            for (item in results!!) item.writeToParcel(parcel, flags)
        }
        parcel.writeString(next)
        parcel.writeString(previous)
        if (count == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(count!!)
        }
    }
}
