// Stands in for Channel, PreviewChannel, PreviewChannelHelper and ChannelLogoUtils of
// androidx.tvprovider:tvprovider, which the package registry does not serve. Channels are rows of
// the system TV provider: built as ContentValues, read back from a Cursor, listed with a query on
// TvContractCompat.Channels.CONTENT_URI, and the logo is written through the ContentResolver.
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.tvprovider.media.tv.TvContractCompat.Channels
import java.io.IOException

/** A channel row to write to the TV provider. */
class Channel private constructor(private val values: ContentValues) {

    /** The channel's columns, ready for ContentResolver.insert/update. */
    fun toContentValues(): ContentValues = ContentValues(values).apply { remove(Channels.COLUMN_ID) }

    class Builder {
        private val values = ContentValues()

        fun setType(type: String): Builder = apply { values.put(Channels.COLUMN_TYPE, type) }

        fun setInternalProviderId(internalProviderId: String): Builder =
            apply { values.put(Channels.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId) }

        fun setDisplayName(displayName: String): Builder = apply { values.put(Channels.COLUMN_DISPLAY_NAME, displayName) }

        fun setAppLinkIntentUri(appLinkIntentUri: Uri?): Builder =
            apply { values.put(Channels.COLUMN_APP_LINK_INTENT_URI, appLinkIntentUri?.toString()) }

        fun build(): Channel = Channel(ContentValues(values))
    }
}

/** A preview channel as read back from the TV provider. */
class PreviewChannel private constructor(
    val id: Long,
    val packageName: String?,
    val isBrowsable: Boolean,
) {
    object Columns {
        @JvmField
        val PROJECTION = arrayOf(
            Channels.COLUMN_ID,
            Channels.COLUMN_PACKAGE_NAME,
            Channels.COLUMN_BROWSABLE,
        )
    }

    companion object {
        /** The channel in the cursor's current row; columns missing from the cursor read as unset. */
        @JvmStatic
        fun fromCursor(cursor: Cursor): PreviewChannel = PreviewChannel(
            id = cursor.longOrNull(Channels.COLUMN_ID) ?: -1L,
            packageName = cursor.stringOrNull(Channels.COLUMN_PACKAGE_NAME),
            isBrowsable = (cursor.longOrNull(Channels.COLUMN_BROWSABLE) ?: 0L) == 1L,
        )
    }
}

/** Reads this app's view of the preview channels from the TV provider. */
class PreviewChannelHelper(private val context: Context) {

    /** Every channel the provider returns to this app (a fresh query on each read). */
    val allChannels: List<PreviewChannel>
        get() {
            val channels = ArrayList<PreviewChannel>()
            context.contentResolver.query(
                Channels.CONTENT_URI,
                PreviewChannel.Columns.PROJECTION,
                null,
                null,
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    channels.add(PreviewChannel.fromCursor(cursor))
                }
            }
            return channels
        }
}

object ChannelLogoUtils {
    private const val TAG = "ChannelLogoUtils"

    /**
     * Writes [logo] as a PNG to the logo of channel [channelId]. Returns false when there is no
     * bitmap or the provider cannot take it.
     */
    @JvmStatic
    fun storeChannelLogo(context: Context, channelId: Long, logo: Bitmap?): Boolean {
        if (logo == null) {
            Log.i(TAG, "No logo bitmap to store for channel $channelId.")
            return false
        }
        val logoUri = TvContractCompat.buildChannelLogoUri(channelId)
        return try {
            val stream = context.contentResolver.openOutputStream(logoUri)
                ?: throw IOException("No output stream for $logoUri")
            stream.use {
                val written = logo.compress(Bitmap.CompressFormat.PNG, 100, it)
                it.flush()
                written
            }
        } catch (e: SQLiteException) {
            Log.i(TAG, "Failed to store the logo to the system content provider.", e)
            false
        } catch (e: IOException) {
            Log.i(TAG, "Failed to store the logo to the system content provider.", e)
            false
        } catch (e: SecurityException) {
            Log.i(TAG, "Failed to store the logo to the system content provider.", e)
            false
        }
    }
}

internal fun Cursor.stringOrNull(column: String): String? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) null else getString(index)
}

internal fun Cursor.longOrNull(column: String): Long? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) null else getLong(index)
}

internal fun Cursor.intOrNull(column: String): Int? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) null else getInt(index)
}
