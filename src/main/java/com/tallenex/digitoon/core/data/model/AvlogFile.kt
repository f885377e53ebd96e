/*
 * Holds one playback log record whose fields map to snake_case JSON keys through Gson's
 * SerializedName, and which is also marked for kotlinx serialization and Android parcelling. Every
 * field is nullable and mutable, so callers fill it in step by step.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.tallenex.digitoon.core.BuildConfig
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Some property names differ from their JSON keys: duration is sent as watched_length, isp as
 * isp_data, netRateId as net_rate, and encryptedData as enc_data.
 */
@Serializable
@Parcelize
data class AvlogFile(
    @SerializedName(value = "file_id")
    var fileId: Int? = null,
    @SerializedName(value = "start_time")
    var startTime: Long? = null,
    @SerializedName(value = "end_time")
    var endTime: Long? = null,
    @SerializedName(value = "watched_length")
    var duration: Long? = null,
    @SerializedName(value = "used_traffic")
    var usedTraffic: Long? = null,
    @SerializedName(value = "isp_data")
    var isp: Isp? = Isp(),
    @SerializedName(value = "net_rate")
    var netRateId: Int? = null,
    @SerializedName(value = "platform_version")
    var platformVersion: String? = BuildConfig.VERSION_NAME,
    @SerializedName(value = "user_platform")
    var userPlatform: String? = "Android",
    @SerializedName(value = "additional_data")
    var additionalData: AdditionalData? = AdditionalData(),
    @SerializedName(value = "log_details")
    var logDetails: LogDetails? = null,
    @SerializedName(value = "player_time")
    var playerTime: Int? = null,
    @SerializedName(value = "enc_data")
    var encryptedData: String? = null,
    @SerializedName(value = "is_download")
    var isDownloaded: Boolean? = null,
    @SerializedName(value = "normalize_duration")
    var normalizeDuration: Long? = null,
) : Parcelable {
    companion object {
        /**
         * This single instance is built once from the constructor defaults. It carries the build's
         * version name, the "Android" platform, and fresh Isp and AdditionalData objects.
         */
        val default = AvlogFile()
    }
}
