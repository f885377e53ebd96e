/*
 * Describes one home-screen row decoded from JSON through the SerializedName keys, and makes it
 * Parcelable so it can be passed between Android components. Parcelize generates the parceling
 * code, and the companion object plus the extension below expose that generated creator as
 * Homeitem.CREATOR.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tallenex.digitoon.core.constants.RowMode
import com.tallenex.digitoon.core.constants.RowPlatform
import kotlinx.parcelize.Parcelize

/**
 * Every property is nullable with a null default, so readers must null-check each one; nextUrl is
 * read from the "next" key.
 */
@Parcelize
data class Homeitem(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("sub_title")
    var subTitle: String? = null,

    @SerializedName("position")
    var position: Int? = null,

    @SerializedName("module")
    var module: Int? = null,

    @SerializedName("banner")
    var banner: Banner? = null,

    @SerializedName("row_type")
    var rowType: String? = null,

    @SerializedName("products")
    var products: List<Product>? = null,

    @SerializedName("categories")
    var categories: List<Category>? = null,

    @SerializedName("row_mode")
    var rowMode: RowMode? = null,

    @SerializedName("row_platform")
    var rowPlatform: RowPlatform? = null,

    @SerializedName("url_data")
    var urlData: String? = null,

    @SerializedName("row_number")
    var rowNumber: Int? = null,

    @SerializedName("instant_play")
    var instantPlay: Boolean? = null,

    @SerializedName("ugc_list")
    var ugcList: List<Ugc>? = null,

    @SerializedName("next")
    var nextUrl: String?= null

) : Parcelable {
    /**
     * Empty, but it gives the CREATOR extension below a receiver; that extension reads the static
     * CREATOR field that Parcelize generates, by reflection.
     */
    companion object
}

/**
 * The creator that Parcelize generates, for the hand-written parcels that hold this class.
 */
@Suppress("UNCHECKED_CAST")
val Homeitem.Companion.CREATOR: Parcelable.Creator<Homeitem>
    get() = Homeitem::class.java.getField("CREATOR").get(null) as Parcelable.Creator<Homeitem>
