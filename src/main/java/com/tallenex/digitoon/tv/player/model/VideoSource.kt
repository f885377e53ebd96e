/*
 * Carries the details the player needs about one video, such as its URLs, titles, images,
 * subtitles, playback lengths and flags, and lets it be passed between Android components as a
 * Parcelable. writeToParcel flattens the fields in declaration order, and the private constructor
 * reads them back in exactly that order. CREATOR is the entry point Android uses to rebuild
 * instances. Any field that is added or reordered must change both sides identically.
 */
package com.tallenex.digitoon.tv.player.model

import android.os.Parcel
import android.os.Parcelable
import com.tallenex.digitoon.core.constants.ProductType
import com.tallenex.digitoon.core.data.model.Isp
import com.tallenex.digitoon.core.data.model.LogDetails

data class VideoSource(
    val id: Int? = null,
    val fileType: ProductType? = null,
    val videoUrl: String? = null,
    val adsUrl : String = "",
    val isEpisodeAdCallToActionClicked: Boolean = false,
    val title: String? = null,
    val avatar: String? = null,
    // the image for feature
    val featureAvatar: String? = null,
    val subtitles: List<Subtitle>? = null,
    var watchedLength: Long? = 0,
    val totalLength: Long? = 0,
    val isPreview: Boolean = false,
    val isDownloaded: Boolean = false,
    val nextEpisodeImage: String? = null,
    val nextEpisodeTitle: String? = null,
    val isp: Isp? = null,
    var logDetails: LogDetails? = null,
) : Parcelable {
    /**
     * Each read here must match the write at the same position in writeToParcel, or every later
     * field is misaligned.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        if(parcel.readInt()==0) null  else ProductType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else mutableListOf<Subtitle>().apply {
            repeat(parcel.readInt()) {
                add(Subtitle.CREATOR.createFromParcel(parcel))
            }
        }},
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(VideoSource::class.java.classLoader),
        parcel.readParcelable(VideoSource::class.java.classLoader),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is written before the value so the reader knows whether to read an int at all.
        id.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it)
            }
        }
        fileType.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            }
        }
        parcel.writeString(videoUrl)
        parcel.writeString(adsUrl)
        parcel.writeInt(if (isEpisodeAdCallToActionClicked) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(avatar)
        parcel.writeString(featureAvatar)
        subtitles.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { subtitle -> subtitle.writeToParcel(parcel, flags) }
            }
        }
        watchedLength.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }

        totalLength.let {
            if (it == null) parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeLong(it)
            }
        }
        // Booleans are stored as ints, 1 for true and 0 for false, matching the `!= 0` reads.
        parcel.writeInt(if (isPreview) 1 else 0)
        parcel.writeInt(if (isDownloaded) 1 else 0)
        parcel.writeString(nextEpisodeImage)
        parcel.writeString(nextEpisodeTitle)
        // These nested objects write their own content, and readParcelable restores them.
        parcel.writeParcelable(isp, flags)
        parcel.writeParcelable(logDetails, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static field that Android looks up when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<VideoSource> {
        override fun createFromParcel(parcel: Parcel): VideoSource {
            return VideoSource(parcel)
        }

        override fun newArray(size: Int): Array<VideoSource?> {
            return arrayOfNulls(size)
        }
    }
}
