/*
 * Exposes a single process-wide DataStore for UserConfig, kept in user_config.json and encoded
 * through UserConfigSerializer.
 */
package com.tallenex.digitoon.core.data.datasource.local.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import com.tallenex.digitoon.core.data.model.UserConfig

val Context.userConfig: DataStore<UserConfig> by dataStore(
    fileName = "user_config.json",
    serializer = UserConfigSerializer
)
