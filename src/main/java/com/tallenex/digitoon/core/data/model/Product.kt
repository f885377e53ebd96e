/*
 * Models a catalog product that Gson fills from JSON, using the keys in the SerializedName
 * annotations, and that can be passed between Android components as a Parcelable. writeToParcel
 * and the secondary Parcel constructor must handle the same fields in the same order. A nullable
 * value is preceded by a 0/1 presence flag, and a list by that flag and then its size. Nested
 * Parcelable objects write themselves and are read back through their own CREATOR. Nested products
 * recurse through this class's CREATOR. Two helpers turn the view count and the total file length
 * into display text.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tallenex.digitoon.core.constants.ProductType
import com.tallenex.digitoon.core.utils.convertToPersianNumbers
import kotlin.math.abs

/**
 * The Parcel constructor passes its arguments by position, so reordering, inserting or removing a
 * property here shifts every later argument unless that constructor and writeToParcel are changed
 * to match.
 */
data class Product(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("file_id")
    var file_id: Int? = null,

    @SerializedName("name")
    var name: String = "",

    @SerializedName("name_english")
    var nameEnglish: String = "",

    @SerializedName("product_type")
    var productType: ProductType? = null,

    @SerializedName("price")
    var price: Int? = null,

    @SerializedName("avatar")
    var avatar: Avatar? = null,

    @SerializedName("feature_avatar")
    var featureAvatar: Avatar? = null,

    @SerializedName("rank")
    var rank: Double? = null,

    @SerializedName("short_description")
    var shortDescription: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("promotions")
    var promotions: List<Promotion>? = null,

    @SerializedName("has_sub")
    var hasSub: Boolean = false,

    @SerializedName("files")
    val files: ArrayList<File>? = null,

    @SerializedName("is_bookmarked")
    var isBookmarked: Boolean? = null,

    @SerializedName("categories")
    var categories: List<Category>? = null,

    @SerializedName("root_categories")
    var rootCategories: ArrayList<Category>? = null,

    @SerializedName("comments_summery")
    var commentsSummery: List<CommentsSummery>? = null,

    @SerializedName("total_view")
    var totalView: Int = 0,

    @SerializedName("custom_json")
    var customJson: CustomJson? = null,

    @SerializedName("isp")
    var isp: Isp? = null,

    @SerializedName("approved_age")
    val approvedAge: Int? = null,

    @SerializedName("products")
    var products: List<Product>? = null,

    @SerializedName("producer_id")
    val producerId: Int? = null,

    @SerializedName("tags")
    val tags: List<String>? = null,

    @SerializedName("last_watched_file")
    val lastWatchedFile: LastWatchedFile? = null,

    @SerializedName("attributes")
    val attributes: Attributes? = null
) : Parcelable {

    // Nullable values are preceded by a presence flag, lists additionally by their size
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { if (it != 0) ProductType.valueOf(parcel.readString()!!) else null },
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt().let { if (it != 0) Avatar.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) Avatar.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) parcel.readDouble() else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            // A written list produces a flag of 1 and then a count; a count of 0 rebuilds an empty
            // list, which stays distinct from the null that a flag of 0 gives back.
            if (it != 0) {
                val promotions = ArrayList<Promotion>()
                repeat(parcel.readInt()) {
                    promotions.add(Promotion.CREATOR.createFromParcel(parcel))
                }
                promotions
            } else {
                null
            }
        },
        parcel.readInt() != 0,
        parcel.readInt().let {
            // Files are read in the order they were written, so the list keeps the sequence that
            // filesLengthAsText and other callers see.
            if (it != 0) {
                val files = ArrayList<File>()
                repeat(parcel.readInt()) {
                    files.add(File.CREATOR.createFromParcel(parcel))
                }
                files
            } else {
                null
            }
        },
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readInt().let {
            if (it != 0) {
                val categories = ArrayList<Category>()
                repeat(parcel.readInt()) {
                    categories.add(Category.CREATOR.createFromParcel(parcel))
                }
                categories
            } else {
                null
            }
        },
        parcel.readInt().let {
            if (it != 0) {
                val rootCategories = ArrayList<Category>()
                repeat(parcel.readInt()) {
                    rootCategories.add(Category.CREATOR.createFromParcel(parcel))
                }
                rootCategories
            } else {
                null
            }
        },
        parcel.readInt().let {
            if (it != 0) {
                val commentsSummery = ArrayList<CommentsSummery>()
                repeat(parcel.readInt()) {
                    commentsSummery.add(CommentsSummery.CREATOR.createFromParcel(parcel))
                }
                commentsSummery
            } else {
                null
            }
        },
        parcel.readInt(),
        parcel.readInt().let { if (it != 0) CustomJson.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) Isp.CREATOR.createFromParcel(parcel) else null },
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt().let {
            // Each nested product reads its own complete field sequence through the companion
            // CREATOR before the next element starts, so products can nest to any depth as long as
            // the writer recursed the same way.
            if (it != 0) {
                val products = ArrayList<Product>()
                repeat(parcel.readInt()) {
                    products.add(CREATOR.createFromParcel(parcel))
                }
                products
            } else {
                null
            }
        },
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.createStringArrayList(),
        parcel.readInt().let { if (it != 0) LastWatchedFile.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) Attributes.CREATOR.createFromParcel(parcel) else null }
    )

    // Every value written here must be read back at the same position in the Parcel constructor.
    // If one step is missing or out of order, each later read consumes the wrong bytes and
    // produces wrong values or an exception.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        if (file_id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(file_id!!)
        }
        // name and nameEnglish are non-null, so they get no presence flag; the reader's
        // readString()!! depends on a real string having been written here.
        parcel.writeString(name)
        parcel.writeString(nameEnglish)
        if (productType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            // The enum is stored by its constant name and restored with valueOf, which throws
            // IllegalArgumentException when no constant has that name.
            parcel.writeString(productType!!.name)
        }
        if (price == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(price!!)
        }
        if (avatar == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            avatar!!.writeToParcel(parcel, flags)
        }
        if (featureAvatar == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            featureAvatar!!.writeToParcel(parcel, flags)
        }
        if (rank == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeDouble(rank!!)
        }
        // writeString accepts null and records it itself, so these two nullable descriptions need
        // no separate flag and are read back with a plain readString.
        parcel.writeString(shortDescription)
        parcel.writeString(description)
        if (promotions == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(promotions!!.size)
            promotions!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // The non-null boolean is stored as 1 or 0 and is restored by checking for a nonzero
        // value.
        parcel.writeInt(if (hasSub) 1 else 0)
        if (files == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(files!!.size)
            files.forEach { file ->
                file.writeToParcel(parcel, flags)
            }
        }
        // Three states are kept: a flag of 0 means null; otherwise a second int of 1 or 0 gives
        // true or false.
        if (isBookmarked == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if (isBookmarked!!) 1 else 0)
        }
        if (categories == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(categories!!.size)
            categories!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (rootCategories == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(rootCategories!!.size)
            rootCategories!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (commentsSummery == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(commentsSummery!!.size)
            commentsSummery!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // totalView is non-null with a default of 0, so it is written bare and read with a single
        // readInt.
        parcel.writeInt(totalView)
        if (customJson == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            customJson!!.writeToParcel(parcel, flags)
        }
        if (isp == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            isp!!.writeToParcel(parcel, flags)
        }
        if (approvedAge == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(approvedAge)
        }
        if (products == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(products!!.size)
            products!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (producerId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(producerId)
        }
        // writeStringList stores null and the size by itself, and createStringArrayList reads that
        // layout back, so tags need no outer presence flag.
        parcel.writeStringList(tags)
        if (lastWatchedFile == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            lastWatchedFile.writeToParcel(parcel, flags)
        }
        if (attributes == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            attributes.writeToParcel(parcel, flags)
        }
    }

    // Returning 0 declares that no file descriptors are written into the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Android finds a Parcelable's creator through the static field named CREATOR, which the
    // companion's name supplies. The Parcel constructor also calls it to rebuild nested products.
    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            return Product(parcel)
        }

        /**
         * The array starts filled with nulls, as the Parcelable.Creator contract expects.
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }

    // Integer division truncates toward zero, so 1,500,000 becomes "1M", 2,345 becomes "2K" and
    // 999 stays "999". A negative count also scales because abs is applied to the quotient: -1,500
    // becomes "-1K".
    fun getTotalViewSuffix(): String {
        return when {
            // Millions are tested first; otherwise 1,200,000 would pass the thousands test and
            // display as "1200K".
            abs(totalView / (1_000_000)) >= 1 -> {
                "${totalView / (1_000_000)}M"
            }
            // This branch is reached only below one million, so the thousands quotient here is at
            // most 999. For example, 999,999 gives "999K".
            abs(totalView / (1_000)) >= 1 -> {
                "${totalView / (1_000)}K"
            }
            else -> totalView.toString()
        }
    }
}

/**
 * The running time of all the product's files together (file lengths are in seconds), as whole
 * minutes in Persian digits, e.g. "۹۰ دقیقه".
 */
fun Product.filesLengthAsText(): String =
    "${(files?.sumOf { it.length } ?: 0L) / 60} دقیقه".convertToPersianNumbers()
