/*
 * Holds one media file record that Gson fills from the JSON keys named in the annotations, and
 * passes between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must walk the fields in the same order. Every nullable field other than a String is preceded by
 * an Int flag of 1 or 0. convertTime and makeVideoLogTxt turn watchedLength into display text.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tallenex.digitoon.core.constants.ProductType
import com.tallenex.digitoon.core.utils.convertToPersianNumbers

/**
 * Every property is a mutable var with a default. length and watchedLength are non-null Longs that
 * default to 0, so in the parcel they are written directly with no presence flag.
 */
data class File(
    @SerializedName("id")
    var avFileId: Int? = null,

    @SerializedName("name")
    var avFileName: String? = null,

    @SerializedName("file")
    var file: String? = null,

    @SerializedName("avatar")
    var avatar: Avatar? = null,

    @SerializedName("feature_avatar")
    var featureAvatar: Avatar? = null,

    @SerializedName("length")
    var length: Long = 0,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("file_type")
    var fileType: ProductType? = null,

    @SerializedName("subtitles")
    var subtitles: List<Subtitle>? = null,

    @SerializedName("watch_length")
    var watchedLength: Long = 0,

    @SerializedName("preview")
    var preview: String? = null,

    @SerializedName("isp")
    var isp: Isp? = null,

    @SerializedName("product_id")
    var fileProductId: Int? = null,

    @SerializedName("product")
    var product: Product? = null,

    @SerializedName("price")
    var price: Int? = null
) : Parcelable {

    // Formats a duration in seconds as h:m:s with Persian digits
    fun convertTime(time: Long): String {
        // The duration is truncated to Int and then split by integer division. For 3725 this gives
        // hours = 1, remainder 125, minutes = 2 and seconds = 5, which produces 1:2:5 with no zero
        // padding before the digits are converted.
        val hours = time.toInt() / 3600
        var remainder = (time.toInt() - hours * 3600)
        val minutes = remainder / 60
        remainder -= minutes * 60
        val seconds = remainder
        return "$hours:$minutes:$seconds".convertToPersianNumbers()
    }

    /**
     * Returns an empty string when there is no watch progress. Otherwise it returns the
     * convertTime result inside parentheses, followed by a fixed text written as Unicode escapes.
     */
    fun makeVideoLogTxt(): String {
        return if (watchedLength > 0) {
            "(" + convertTime(watchedLength) + " \u0627\u0632 \u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u0631\u0627 \u062f\u06cc\u062f\u0647 \u0627\u06cc\u062f)"
        } else ""
    }

    class Creator : Parcelable.Creator<File> {
        override fun createFromParcel(parcel: Parcel): File {
            // Each read must mirror writeToParcel exactly. An Int flag of 0 means the field was
            // null and nothing else was written for it; any other flag means the value follows.
            // Reordering either side shifts every later field.
            val avFileId = if (parcel.readInt() == 0) null else parcel.readInt()
            val avFileName = parcel.readString()
            val file = parcel.readString()
            val avatar = if (parcel.readInt() == 0) null else Avatar.CREATOR.createFromParcel(parcel)
            val featureAvatar = if (parcel.readInt() == 0) null else Avatar.CREATOR.createFromParcel(parcel)
            val length = parcel.readLong()
            val description = parcel.readString()
            // The enum travels as its constant name, and valueOf throws if that name matches no
            // ProductType constant.
            val fileType = if (parcel.readInt() == 0) null else ProductType.valueOf(parcel.readString()!!)
            val subtitles = if (parcel.readInt() == 0) null else {
                // The element count comes before the elements, so an empty non-null list is
                // restored as an empty list rather than null.
                val sz = parcel.readInt()
                val list = ArrayList<Subtitle>(sz)
                repeat(sz) {
                    list += Subtitle.CREATOR.createFromParcel(parcel)
                }
                list
            }
            val watchedLength = parcel.readLong()
            val preview = parcel.readString()
            val isp = if (parcel.readInt() == 0) null else Isp.CREATOR.createFromParcel(parcel)
            val fileProductId = if (parcel.readInt() == 0) null else parcel.readInt()
            val product = if (parcel.readInt() == 0) null else Product.CREATOR.createFromParcel(parcel)
            val price = if (parcel.readInt() == 0) null else parcel.readInt()
            return File(
                avFileId = avFileId,
                avFileName = avFileName,
                file = file,
                avatar = avatar,
                featureAvatar = featureAvatar,
                length = length,
                description = description,
                fileType = fileType,
                subtitles = subtitles,
                watchedLength = watchedLength,
                preview = preview,
                isp = isp,
                fileProductId = fileProductId,
                product = product,
                price = price
            )
        }

        override fun newArray(size: Int): Array<File?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<File> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Nullable Ints and nested Parcelables get a 1/0 flag. Strings are written without a
            // flag because Parcel.writeString accepts null and readString returns it.
            avFileId?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            writeString(avFileName)
            writeString(file)
            avatar?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            featureAvatar?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            writeLong(length)
            writeString(description)
            fileType?.let { writeInt(1); writeString(it.name) } ?: writeInt(0)
            subtitles?.let {
                writeInt(1)
                writeInt(it.size)
                // Each subtitle writes itself inline after the size, so Subtitle.CREATOR reads
                // them back in list order.
                it.forEach { sub -> sub.writeToParcel(this, flags) }
            } ?: writeInt(0)
            writeLong(watchedLength)
            writeString(preview)
            isp?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            fileProductId?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
            product?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            price?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        }
    }
}
