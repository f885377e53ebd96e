/*
 * Holds the products and categories lists that Gson reads from a search result, and carries them
 * through a Parcel. Each list is written as a presence flag and then, if the list is present, its
 * size and each element's own data. The constructor reads flag, size and elements in the same
 * order, so null lists come back as null and empty lists as empty.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SearchResponse(
    @SerializedName("products")
    var products: List<Product>? = null,
    @SerializedName("categories")
    var categories: List<Category>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<Product>(size).apply {
            repeat(size) { add(Product.CREATOR.createFromParcel(parcel)) } } },
        if (parcel.readInt() == 0) null else parcel.readInt().let { size -> ArrayList<Category>(size).apply {
            repeat(size) { add(Category.CREATOR.createFromParcel(parcel)) } } }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, two products are written as 1, 2 and then both products' fields, while a
        // null list is just the single int 0.
        products.let { if (it == null) parcel.writeInt(0) else {parcel.writeInt(1);parcel.writeInt(it.size);it.forEach { product -> product.writeToParcel(parcel, flags) }} }
        categories.let { if (it == null) parcel.writeInt(0) else {parcel.writeInt(1);parcel.writeInt(it.size);it.forEach { category -> category.writeToParcel(parcel, flags) }} }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchResponse> {
        override fun createFromParcel(parcel: Parcel): SearchResponse {
            return SearchResponse(parcel)
        }

        override fun newArray(size: Int): Array<SearchResponse?> {
            return arrayOfNulls(size)
        }
    }
}
