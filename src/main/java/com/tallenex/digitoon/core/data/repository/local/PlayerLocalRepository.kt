/*
 * Keeps one AvlogFile in an injected DataStore: reads stream from its data Flow, and each write
 * replaces the whole stored value.
 */
package com.tallenex.digitoon.core.data.repository.local

import androidx.datastore.core.DataStore
import com.tallenex.digitoon.core.data.model.AvlogFile
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class PlayerLocalRepository @Inject constructor(
    private val avlogFileDataStore: DataStore<AvlogFile>
) {
    val avlogCache:Flow<AvlogFile>
        get() = avlogFileDataStore.data

    suspend fun saveAvlogCache(avlogFile: AvlogFile) {
        avlogFileDataStore.updateData {
            avlogFile
        }
    }

    /**
     * Writes AvlogFile.default instead of removing the entry, so avlogCache still emits a value
     * after a clear.
     */
    suspend fun clearAvlogCache() {
        avlogFileDataStore.updateData {
            AvlogFile.default
        }
    }

}
