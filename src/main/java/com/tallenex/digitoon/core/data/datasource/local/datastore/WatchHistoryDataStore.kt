/*
 * Exposes a single process-wide DataStore for WatchHistory, persisted in watch_history.json and
 * encoded by WatchHistorySerializer.
 */
package com.tallenex.digitoon.core.data.datasource.local.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.tallenex.digitoon.core.data.model.WatchHistory

val Context.watchHistory: DataStore<WatchHistory> by dataStore(
    fileName = "watch_history.json",
    serializer = WatchHistorySerializer
)
