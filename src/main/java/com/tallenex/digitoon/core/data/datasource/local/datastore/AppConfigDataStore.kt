/*
 * Exposes one process-wide DataStore for Config, stored as app_config.json and encoded by
 * AppConfigSerializer.
 */
package com.tallenex.digitoon.core.data.datasource.local.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.tallenex.digitoon.core.data.model.Config

val Context.appConfig: DataStore<Config> by dataStore(
    fileName = "app_config.json",
    serializer = AppConfigSerializer
)
