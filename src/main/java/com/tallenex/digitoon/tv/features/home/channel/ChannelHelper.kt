/*
 * Publishes a list of products as preview programs on an Android TV home-screen preview channel.
 * createOrUpdateChannelProducts reads the channel id stored in a preferences DataStore. When no id
 * is stored, it creates the channel through the TV provider and saves the new id. It then inserts
 * or updates one preview program per product. Programs are matched to products by internal
 * provider id, which holds the product id as text, so a repeat call with the same products updates
 * rows instead of adding duplicates.
 */
package com.tallenex.digitoon.tv.features.home.channel

import android.content.ContentUris
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.tvprovider.media.tv.Channel
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.PreviewChannelHelper
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.TvContractCompat.PreviewPrograms
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.tv.features.home.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The preferencesDataStore delegate sits at top level so one DataStore instance backs the
 * "channels" file for every Context that uses it.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "channels")

suspend fun createOrUpdateChannelProducts(
    context: Context,
    products: List<Product>
) {
    // -1 marks "no channel stored". If buildChannel fails it returns -1 and that value is saved,
    // so the next call sees -1 again and tries to build the channel once more.
    val channelId = savedChannelId(context).takeIf { it != -1L } ?: buildChannel(context).also {
        saveChannelId(context, it)
    }
    insertOrUpdateChannelPrograms(context, channelId, products)
}

suspend fun savedChannelId(context: Context): Long {
    val channelIdKey = longPreferencesKey("channel_id")
    // first() takes only the current snapshot, so the call returns once instead of observing later
    // changes.
    return context.dataStore.data.map { preferences ->
        preferences[channelIdKey] ?: -1L
    }.first()
}

suspend fun saveChannelId(context: Context, channelId: Long) {
    val channelIdKey = longPreferencesKey("channel_id")
    context.dataStore.edit { settings ->
        settings[channelIdKey] = channelId
    }
}

fun buildChannel(context: Context): Long {
    val channelHelper = PreviewChannelHelper(context)
    val channel = Channel.Builder()
        .setType(TvContractCompat.Channels.TYPE_PREVIEW)
        .setInternalProviderId("default_channel")
        .setDisplayName(context.getString(R.string.channel_name))
        .setAppLinkIntentUri(Uri.parse("digitoon://home"))
        .build()

    // insert returns null when the provider rejects the row, and then the function returns -1.
    val uri = context.contentResolver.insert(
        TvContractCompat.Channels.CONTENT_URI,
        channel.toContentValues()
    )

    return uri?.let {
        val channelId = ContentUris.parseId(it)
        // Only channels owned by this package count when deciding whether to ask the user to show
        // one.
        val myChannels = channelHelper.allChannels
            .filter { it.packageName == context.packageName }
        if (myChannels.none { it.isBrowsable }) {
            // None of this app's channels is browsable yet, so ask for the new one
            TvContractCompat.requestChannelBrowsable(context, channelId)
        }

        // Store logo for the channel
        val logo = BitmapFactory.decodeResource(
            context.resources,
            com.tallenex.digitoon.tv.common.R.drawable.ic_logo_digitoon_minimal
        )
        // The logo is stored against the new channel id returned by the insert.
        ChannelLogoUtils.storeChannelLogo(context, channelId, logo)

        channelId
    } ?: -1
}

fun insertOrUpdateChannelPrograms(
    context: Context,
    channelId: Long,
    products: List<Product>
) {
    val programs = getChannelPrograms(context, channelId)
    products.forEach {
        // A product with id 42 matches the program whose internal provider id is "42".
        val program = programs.firstOrNull { pp -> pp.internalProviderId == it.id.toString() }
        // Building from the existing program keeps its row id, which the update below uses to
        // address the row.
        val preview = (program?.let { PreviewProgram.Builder(it) } ?: PreviewProgram.Builder())
            .toPreviewProgram(it, channelId)
        if (program == null) {
            context.contentResolver.insert(PreviewPrograms.CONTENT_URI, preview.toContentValues())
        } else {
            context.contentResolver.update(
                TvContractCompat.buildPreviewProgramUri(preview.id),
                preview.toContentValues(),
                null,
                null
            )
        }
    }

}

fun getChannelPrograms(context: Context, channelId: Long): List<PreviewProgram> {
    val list = ArrayList<PreviewProgram>()
    // All preview programs the resolver returns are read and then filtered by channel id in
    // memory; use closes the cursor.
    val cursor = context.contentResolver.query(
        PreviewPrograms.CONTENT_URI,
        PreviewProgram.PROJECTION,
        null,
        null,
        null
    )
    cursor?.use {
        while (it.moveToNext()) {
            val program = PreviewProgram.fromCursor(it)
            if (program.channelId == channelId) {
                list.add(program)
            }
        }
    }
    return list
}

fun PreviewProgram.Builder.toPreviewProgram(
    product: Product,
    channelId: Long
): PreviewProgram {
    val builder = setChannelId(channelId)
        .setType(TvContractCompat.PreviewProgramColumns.TYPE_MOVIE)
        .setTitle(product.name)
    if (!product.files.isNullOrEmpty()) {
        // File lengths of 60000 and 30000 sum to 90000, which is set as the duration in
        // milliseconds; a total of 0 leaves the duration unset.
        val duration = product.files?.sumOf { it.length }?.toInt() ?: 0
        if (duration > 0) {
            builder.setDurationMillis(duration)
        }
        // The preview video comes from the first file that has a non-empty preview string.
        val previewUri = product.files!!.firstOrNull {
            !it.preview.isNullOrEmpty()
        }?.preview?.let { Uri.parse(it) }

        if (previewUri != null) {
            builder.setPreviewVideoUri(previewUri)
        }
    }
    // The playback position is reset to 0 on every build, and the intent URI opens the detail
    // screen for this product's id.
    return builder
        .setLastPlaybackPositionMillis(0)
        .setDescription(product.shortDescription)
        .setPosterArtUri(product.featureAvatar?.xxhdpi?.let { Uri.parse(it) })
        .setIntentUri(Uri.parse("digitoon://detail/${product.id}"))
        .setInternalProviderId(product.id.toString())
        .build()
}
