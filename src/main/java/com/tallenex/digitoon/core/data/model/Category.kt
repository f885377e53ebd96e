/*
 * Category is a category record that Gson fills from JSON by the serialized names, and that
 * Android can pass around as a Parcelable. The secondary constructor rebuilds an instance from a
 * Parcel, reading values in exactly the order writeToParcel writes them. Any field added, removed
 * or reordered must change both methods the same way, or every later value is read from the wrong
 * bytes. Child categories are stored inside their parent, one after another, so a whole tree goes
 * into a single parcel.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Category(

    @field:SerializedName("avatars")
    var avatars: Avatar? = null,

    @field:SerializedName("avatar")
    var avatar: String? = null,

    @field:SerializedName("feature_avatar")
    var featureAvatar: Avatar? = null,

    @field:SerializedName("id")
    var id: Int = 0,

    @field:SerializedName("parent")
    var parent: Int? = null,

    @field:SerializedName("position")
    var position: Int? = null,

    @field:SerializedName("title")
    var title: String? = null,

    @field:SerializedName("childs")
    var children: List<Category>? = null,

    @field:SerializedName("description")
    var description: String? = null,

    @field:SerializedName("file")
    var file: String? = null,

    @field:SerializedName("is_character")
    var isCharacter: Boolean? = null,

    @field:SerializedName("is_default")
    var isDefault: Boolean? = null,

    @field:SerializedName("is_enable")
    var isEnable: Boolean? = null,

    @field:SerializedName("is_visible")
    var isVisible: Boolean? = null,

    @field:SerializedName("user_favourite")
    var userFavorite: Boolean? = null,

    @field:SerializedName("user_default")
    var userDefault: Boolean? = null,

    @field:SerializedName("show_type")
    var showType: Int? = null,

    @field:SerializedName("icon")
    var icon: String? = null,

    // Set by the category grid's preview data only; not parcelled.
    var imageUrl: String? = null,

    ) : Parcelable {

    /**
     * Puts a hash before the title, so "Animals" gives "#Animals"; a null title gives "#null"
     * through the string template.
     */
    fun getProductCategory(): String {
        return "#$title"
    }

    // Nullable values are preceded by a 0/1 presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Avatar.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Avatar.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<Category>().apply {
            // The child count comes before the children, and each child is rebuilt by the same
            // constructor, which goes down the tree as deep as writeToParcel wrote it.
            repeat(parcel.readInt()) {
                add(Category.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    ) {
    }

    /**
     * Writes fields in constructor order, with imageUrl left out, so a restored copy has the
     * default null there. As an example, a null parent writes the single int 0, while parent = 5
     * writes 1 and then 5.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (avatars == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            avatars!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(avatar)
        if (featureAvatar == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            featureAvatar!!.writeToParcel(parcel, flags)
        }
        // id cannot be null, so it is written with no presence flag and read back with a plain
        // readInt.
        parcel.writeInt(id)
        if (parent == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(parent!!)
        }
        if (position == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(position!!)
        }
        parcel.writeString(title)
        // A null list writes just 0. An empty list writes 1 then a count of 0, so null and empty
        // stay apart after a round trip.
        if (children == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(children!!.size)
            children!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(description)
        parcel.writeString(file)
        // Each nullable Boolean takes two ints: isCharacter = false writes 1 then 0, true writes 1
        // then 1, and null writes only 0.
        if (isCharacter == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isCharacter!!) 1 else 0)
        }
        if (isDefault == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isDefault!!) 1 else 0)
        }
        if (isEnable == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEnable!!) 1 else 0)
        }
        if (isVisible == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (isVisible!!) 1 else 0)
        }
        if (userFavorite == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (userFavorite!!) 1 else 0)
        }
        if (userDefault == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(if (userDefault!!) 1 else 0)
        }
        if (showType == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(showType!!)
        }
        // icon is the last value written and matches the constructor's last readString.
        parcel.writeString(icon)
    }

    /**
     * Returns 0 because nothing in the written data needs special handling such as a file
     * descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prints only five fields, so children, avatars and flags do not show in logs.
     */
    override fun toString(): String {
        return "Category(avatar=${this.avatar}, id=${this.id}, parent=${this.parent}, position=${this.position}, title=${this.title})"
    }

    /**
     * Android looks for the creator under the name CREATOR, so the companion object must keep that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<Category> {

        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }

    }
}
