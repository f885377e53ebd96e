// Stands in for TvContractCompat of androidx.tvprovider:tvprovider, which the package registry
// does not serve: the URIs and column names of the system TV provider (authority
// android.media.tv) that the launcher-channel code writes through the ContentResolver, and the
// browsable-channel request, which goes to the framework's android.media.tv.TvContract.
package androidx.tvprovider.media.tv

import android.content.ContentUris
import android.content.Context
import android.media.tv.TvContract
import android.media.tv.TvInputManager
import android.net.Uri
import android.provider.BaseColumns

object TvContractCompat {
    const val AUTHORITY = "android.media.tv"

    private const val PATH_CHANNEL = "channel"
    private const val PATH_PREVIEW_PROGRAM = "preview_program"

    /** The URI of the preview program with [previewProgramId]. */
    @JvmStatic
    fun buildPreviewProgramUri(previewProgramId: Long): Uri =
        ContentUris.withAppendedId(PreviewPrograms.CONTENT_URI, previewProgramId)

    /** The URI of the channel with [channelId]. */
    @JvmStatic
    fun buildChannelUri(channelId: Long): Uri = ContentUris.withAppendedId(Channels.CONTENT_URI, channelId)

    /** The URI of the logo of the channel with [channelId]. */
    @JvmStatic
    fun buildChannelLogoUri(channelId: Long): Uri =
        buildChannelUri(channelId).buildUpon().appendPath(Channels.Logo.CONTENT_DIRECTORY).build()

    /**
     * Asks the system to show the preview channel [channelId] on the home screen. A device
     * without the TV input service has no home-screen channels, and then nothing is asked.
     */
    @JvmStatic
    fun requestChannelBrowsable(context: Context, channelId: Long) {
        if (context.getSystemService(Context.TV_INPUT_SERVICE) !is TvInputManager) return
        // The framework call exists only from API 26. Unlike the library, which skips it below
        // that level, this stub does not check the API level first.
        TvContract.requestChannelBrowsable(context, channelId)
    }

    /** Columns and constants of the channels table. */
    object Channels {
        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/$PATH_CHANNEL")

        /** A channel of preview programs shown on the home screen. */
        const val TYPE_PREVIEW = "TYPE_PREVIEW"

        const val COLUMN_ID = BaseColumns._ID
        const val COLUMN_PACKAGE_NAME = "package_name"
        const val COLUMN_TYPE = "type"
        const val COLUMN_DISPLAY_NAME = "display_name"
        const val COLUMN_APP_LINK_INTENT_URI = "app_link_intent_uri"
        const val COLUMN_INTERNAL_PROVIDER_ID = "internal_provider_id"
        const val COLUMN_BROWSABLE = "browsable"

        object Logo {
            const val CONTENT_DIRECTORY = "logo"
        }
    }

    /** Column names and type values shared by preview programs. */
    object PreviewProgramColumns {
        const val COLUMN_TYPE = "type"
        const val COLUMN_TITLE = "title"
        const val COLUMN_SHORT_DESCRIPTION = "short_description"
        const val COLUMN_POSTER_ART_URI = "poster_art_uri"
        const val COLUMN_DURATION_MILLIS = "duration_millis"
        const val COLUMN_PREVIEW_VIDEO_URI = "preview_video_uri"
        const val COLUMN_LAST_PLAYBACK_POSITION_MILLIS = "last_playback_position_millis"
        const val COLUMN_INTENT_URI = "intent_uri"
        const val COLUMN_INTERNAL_PROVIDER_ID = "internal_provider_id"

        /** Program type: a movie. */
        const val TYPE_MOVIE = 0
    }

    /** Columns and constants of the preview programs table. */
    object PreviewPrograms {
        @JvmField
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/$PATH_PREVIEW_PROGRAM")

        const val COLUMN_ID = BaseColumns._ID
        const val COLUMN_CHANNEL_ID = "channel_id"
    }
}
