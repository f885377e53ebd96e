/*
 * Carries a product's ordered video sources and enabled controls, parcelled field by field. The
 * reader must consume values in exactly the order writeToParcel wrote them.
 */
package com.tallenex.digitoon.tv.player.model

import android.os.Parcel
import android.os.Parcelable
import com.tallenex.digitoon.core.constants.ProductType
import com.tallenex.digitoon.core.data.model.Isp

data class VideoPlaylist(
    val productId: Int,
    val productType: ProductType,
    val videoSources: List<VideoSource>,
    val controls: List<ControlState>,
    val isp: Isp? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Layout: productId, the product type name, a source count followed by each source inline, a
     * control count followed by each control name, and then the Isp.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(productId)
        // Enums are stored by name, so renaming a constant breaks reading of data that was already
        // parcelled.
        out.writeString(productType.name)
        out.writeInt(videoSources.size)
        videoSources.forEach { source ->
            source.writeToParcel(out, flags)
        }
        out.writeInt(controls.size)
        controls.forEach { control ->
            out.writeString(control.name)
        }
        // The Isp may be null; writeParcelable writes a null marker that readParcelable turns back
        // into null.
        out.writeParcelable(isp, flags)
    }

    /**
     * Returns null for an empty playlist instead of throwing.
     */
    fun getFirstFile(): VideoSource? = videoSources.getOrNull(0)

    class Creator : Parcelable.Creator<VideoPlaylist> {
        override fun createFromParcel(source: Parcel): VideoPlaylist = with(source) {
            val productId = readInt()
            val productTypeName = readString()
            // Throws if the name is null, and valueOf throws for a name that ProductType does not
            // contain.
            val productType = ProductType.valueOf(productTypeName!!)

            val videoSourcesSize = readInt()
            // For example, a stored count of 2 reads exactly two VideoSource records before the
            // control count.
            val videoSources = (0 until videoSourcesSize).map {
                VideoSource.CREATOR.createFromParcel(source)
            }
            val controlsSize = readInt()
            val controls = (0 until controlsSize).map {
                ControlState.valueOf(readString()!!)
            }

            // The class loader of VideoPlaylist is passed so that Isp can be found when
            // unparceling.
            val isp = readParcelable<Isp>(VideoPlaylist::class.java.classLoader)
            VideoPlaylist(productId, productType, videoSources, controls, isp)
        }

        override fun newArray(size: Int): Array<VideoPlaylist?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoPlaylist> = Creator()
    }
}
