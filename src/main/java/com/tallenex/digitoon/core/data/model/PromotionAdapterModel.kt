/*
 * Carries a list of promotions, a position and a title between Android components by flattening
 * them into a Parcel. writeToParcel writes the list size, then a 0 or 1 presence flag before each
 * entry's own data, then the index and the title. The Parcel constructor reads these back in the
 * same order, so the two must change together.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable

data class PromotionAdapterModel(
    var promotions: List<Promotion?>,
    var index: Int,
    var videoTitle: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<Promotion?>(size).apply {
                // A flag of 0 becomes a null entry. For example, [p, null] is written as 2, 1, p's
                // data, 0, and comes back with the same length and with null in the same position.
                repeat(size) { add(if (parcel.readInt() == 0) null else Promotion.CREATOR.createFromParcel(parcel)) }
            }
        },
        index = parcel.readInt(),
        videoTitle = parcel.readString()!!
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        promotions.let {
            parcel.writeInt(it.size)
            // each element is preceded by a presence flag
            it.forEach { promotion ->
                if (promotion == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    promotion.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeInt(index)
        parcel.writeString(videoTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromotionAdapterModel> {
        override fun createFromParcel(parcel: Parcel): PromotionAdapterModel {
            return PromotionAdapterModel(parcel)
        }

        override fun newArray(size: Int): Array<PromotionAdapterModel?> {
            return arrayOfNulls(size)
        }
    }
}
