/*
 * Converts Config to and from UTF-8 JSON text for DataStore, using the default Json settings.
 */
package com.tallenex.digitoon.core.data.datasource.local.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.tallenex.digitoon.core.data.model.Config
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

object AppConfigSerializer : Serializer<Config> {
    /**
     * DataStore returns this when the file does not exist yet.
     */
    override val defaultValue: Config = Config()

    override suspend fun readFrom(input: InputStream): Config {
        return try {
            Json.decodeFromString(
                Config.serializer(),
                input.readBytes().decodeToString(),
            )
        } catch (e: SerializationException) {
            // Wrapping the error in CorruptionException lets DataStore pass it to a corruption
            // handler, if one is configured, instead of surfacing a plain parse error.
            throw CorruptionException("Unable to read UserPrefs", e)
        }
    }

    override suspend fun writeTo(
        t: Config,
        output: OutputStream,
    ) {
        output.write(
            Json.encodeToString(
                Config.serializer(),
                t,
            ).encodeToByteArray(),
        )
    }
}
