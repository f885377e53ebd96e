/*
 * Reads and writes AvlogFile as UTF-8 JSON for DataStore, using the default Json configuration.
 */
package com.tallenex.digitoon.core.data.datasource.local.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.tallenex.digitoon.core.data.model.AvlogFile
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

object AvlogSerializer : Serializer<AvlogFile> {
    /**
     * Used when the file is missing, before anything has been written.
     */
    override val defaultValue: AvlogFile = AvlogFile.default

    /**
     * Reads the whole file into memory and decodes it in one step; with the default Json,
     * malformed text or unknown keys raise SerializationException.
     */
    override suspend fun readFrom(input: InputStream): AvlogFile {
        return try {
            Json.decodeFromString(
                AvlogFile.serializer(),
                input.readBytes().decodeToString(),
            )
        } catch (e: SerializationException) {
            throw CorruptionException("Unable to read UserPrefs", e)
        }
    }

    override suspend fun writeTo(
        t: AvlogFile,
        output: OutputStream,
    ) {
        output.write(
            Json.encodeToString(
                AvlogFile.serializer(),
                t,
            ).encodeToByteArray(),
        )
    }
}
