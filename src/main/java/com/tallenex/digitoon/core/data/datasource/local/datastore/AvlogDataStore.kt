/*
 * Exposes one process-wide DataStore for AvlogFile, persisted as avlog_file.json and encoded by
 * AvlogSerializer.
 */
package com.tallenex.digitoon.core.data.datasource.local.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.tallenex.digitoon.core.data.model.AvlogFile

val Context.avlogDataStore: DataStore<AvlogFile> by dataStore(
    fileName = "avlog_file.json",
    serializer = AvlogSerializer
)
