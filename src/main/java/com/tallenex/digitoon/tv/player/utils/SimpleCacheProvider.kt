/*
 * Holds one process-wide SimpleCache in a downloads folder under the app's external files
 * directory. It is created on the first getInstance call and returned on every later call.
 */
package com.tallenex.digitoon.tv.player.utils

import android.content.Context

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache

import java.io.File

object SimpleCacheProvider {
    private var downloadCache: SimpleCache? = null
    private const val DOWNLOAD_CONTENT_DIRECTORY = "downloads"
    fun getInstance(context: Context): SimpleCache {
        // Media3 allows only one SimpleCache per folder at a time, so the instance is reused; a
        // later call's context is ignored.
        if (downloadCache == null) {
            val downloadContentDirectory =
                File(context.getExternalFilesDir(null), DOWNLOAD_CONTENT_DIRECTORY)
            downloadCache = SimpleCache(
                downloadContentDirectory,
                LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024), // 100MB
                StandaloneDatabaseProvider(context)
            )
        }
        return downloadCache!!
    }
}
