// Stands in for PreviewProgram of androidx.tvprovider:tvprovider, which the package registry does
// not serve: a preview-program row of the system TV provider, kept as ContentValues, written with
// toContentValues() and read back from a Cursor with fromCursor().
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.tvprovider.media.tv.TvContractCompat.PreviewProgramColumns
import androidx.tvprovider.media.tv.TvContractCompat.PreviewPrograms

/** A preview program of a home-screen channel. */
class PreviewProgram private constructor(private val values: ContentValues) {

    /** The row id, or -1 for a program not read from the provider. */
    val id: Long
        get() = values.getAsLong(PreviewPrograms.COLUMN_ID) ?: INVALID_ID

    /** The id of the channel the program belongs to, or -1 when unset. */
    val channelId: Long
        get() = values.getAsLong(PreviewPrograms.COLUMN_CHANNEL_ID) ?: INVALID_ID

    val internalProviderId: String?
        get() = values.getAsString(PreviewProgramColumns.COLUMN_INTERNAL_PROVIDER_ID)

    /** The program's columns for ContentResolver.insert/update; the row id is left out. */
    fun toContentValues(): ContentValues = ContentValues(values).apply { remove(PreviewPrograms.COLUMN_ID) }

    override fun toString(): String = "PreviewProgram{$values}"

    class Builder() {
        private val values = ContentValues()

        /** A builder that starts from [other]'s columns, row id included. */
        constructor(other: PreviewProgram) : this() {
            values.putAll(other.values)
        }

        fun setChannelId(channelId: Long): Builder = apply { values.put(PreviewPrograms.COLUMN_CHANNEL_ID, channelId) }

        fun setType(type: Int): Builder = apply { values.put(PreviewProgramColumns.COLUMN_TYPE, type) }

        fun setTitle(title: String?): Builder = apply { values.put(PreviewProgramColumns.COLUMN_TITLE, title) }

        fun setDescription(description: String?): Builder =
            apply { values.put(PreviewProgramColumns.COLUMN_SHORT_DESCRIPTION, description) }

        fun setDurationMillis(durationMillis: Int): Builder =
            apply { values.put(PreviewProgramColumns.COLUMN_DURATION_MILLIS, durationMillis) }

        fun setPreviewVideoUri(previewVideoUri: Uri?): Builder =
            apply { values.put(PreviewProgramColumns.COLUMN_PREVIEW_VIDEO_URI, previewVideoUri?.toString()) }

        fun setLastPlaybackPositionMillis(lastPlaybackPositionMillis: Int): Builder =
            apply { values.put(PreviewProgramColumns.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, lastPlaybackPositionMillis) }

        fun setPosterArtUri(posterArtUri: Uri?): Builder =
            apply { values.put(PreviewProgramColumns.COLUMN_POSTER_ART_URI, posterArtUri?.toString()) }

        fun setIntentUri(intentUri: Uri?): Builder =
            apply { values.put(PreviewProgramColumns.COLUMN_INTENT_URI, intentUri?.toString()) }

        fun setInternalProviderId(internalProviderId: String?): Builder =
            apply { values.put(PreviewProgramColumns.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId) }

        fun build(): PreviewProgram = PreviewProgram(ContentValues(values))
    }

    companion object {
        private const val INVALID_ID = -1L

        /** The columns read by [fromCursor]. */
        @JvmField
        val PROJECTION = arrayOf(
            PreviewPrograms.COLUMN_ID,
            PreviewPrograms.COLUMN_CHANNEL_ID,
            PreviewProgramColumns.COLUMN_TYPE,
            PreviewProgramColumns.COLUMN_TITLE,
            PreviewProgramColumns.COLUMN_SHORT_DESCRIPTION,
            PreviewProgramColumns.COLUMN_DURATION_MILLIS,
            PreviewProgramColumns.COLUMN_PREVIEW_VIDEO_URI,
            PreviewProgramColumns.COLUMN_LAST_PLAYBACK_POSITION_MILLIS,
            PreviewProgramColumns.COLUMN_POSTER_ART_URI,
            PreviewProgramColumns.COLUMN_INTENT_URI,
            PreviewProgramColumns.COLUMN_INTERNAL_PROVIDER_ID,
        )

        /** The program in the cursor's current row; columns missing from the cursor stay unset. */
        @JvmStatic
        fun fromCursor(cursor: Cursor): PreviewProgram {
            val values = ContentValues()
            cursor.longOrNull(PreviewPrograms.COLUMN_ID)?.let { values.put(PreviewPrograms.COLUMN_ID, it) }
            cursor.longOrNull(PreviewPrograms.COLUMN_CHANNEL_ID)?.let { values.put(PreviewPrograms.COLUMN_CHANNEL_ID, it) }
            cursor.intOrNull(PreviewProgramColumns.COLUMN_TYPE)?.let { values.put(PreviewProgramColumns.COLUMN_TYPE, it) }
            cursor.intOrNull(PreviewProgramColumns.COLUMN_DURATION_MILLIS)
                ?.let { values.put(PreviewProgramColumns.COLUMN_DURATION_MILLIS, it) }
            cursor.intOrNull(PreviewProgramColumns.COLUMN_LAST_PLAYBACK_POSITION_MILLIS)
                ?.let { values.put(PreviewProgramColumns.COLUMN_LAST_PLAYBACK_POSITION_MILLIS, it) }
            listOf(
                PreviewProgramColumns.COLUMN_TITLE,
                PreviewProgramColumns.COLUMN_SHORT_DESCRIPTION,
                PreviewProgramColumns.COLUMN_PREVIEW_VIDEO_URI,
                PreviewProgramColumns.COLUMN_POSTER_ART_URI,
                PreviewProgramColumns.COLUMN_INTENT_URI,
                PreviewProgramColumns.COLUMN_INTERNAL_PROVIDER_ID,
            ).forEach { column ->
                cursor.stringOrNull(column)?.let { values.put(column, it) }
            }
            return PreviewProgram(values)
        }
    }
}
