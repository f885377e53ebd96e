/*
 * Holds a product's extra detail-page buttons as parsed by Gson and flattens them into a Parcel by
 * hand, because the nested button and action classes are not Parcelable. writeToParcel writes a
 * count and then three values per button, and createFromParcel reads the same count and triples in
 * the same order.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Extra buttons a product's detail page shows; action.type 1 opens another product (data is its
 * id), 2 opens data in the browser.
 */
data class CustomJson(
    @SerializedName("custom_buttons")
    var customButtons: List<CustomButton>? = null,
) : Parcelable {
    data class CustomButton(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("action")
        var action: Action? = null,
    )

    data class Action(
        @SerializedName("type")
        var type: Int? = null,
        @SerializedName("data")
        var data: String? = null,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val buttons = customButtons
        /**
         * A count of -1 stands for a null list, so a null list comes back as null rather than
         * empty; an empty list writes 0 and comes back empty.
         */
        parcel.writeInt(buttons?.size ?: -1)
        buttons?.forEach {
            parcel.writeString(it.title)
            // writeValue keeps a null type apart from any number. A button with no action writes a
            // null type and null data, so it comes back as an Action with both fields null rather
            // than as a null action.
            parcel.writeValue(it.action?.type)
            parcel.writeString(it.action?.data)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomJson> {
        override fun createFromParcel(parcel: Parcel): CustomJson {
            val size = parcel.readInt()
            return CustomJson(if (size < 0) null else List(size) {
                CustomButton(
                    parcel.readString(),
                    Action(parcel.readValue(Int::class.java.classLoader) as Int?, parcel.readString())
                )
            })
        }

        override fun newArray(size: Int): Array<CustomJson?> = arrayOfNulls(size)
    }
}
