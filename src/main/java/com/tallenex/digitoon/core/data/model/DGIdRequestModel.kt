package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName

/**
 * What the app tells the server about this device to get its DG id.
 */
data class DGIdRequestModel(
    @SerializedName("user_agent") val userAgent: String? = null,
    @SerializedName("architecture") val architecture: String? = null,
    @SerializedName("manufacturer") val manufacturer: String? = null,
    @SerializedName("language") val language: String? = null,
    @SerializedName("model") val model: String? = null,
    @SerializedName("device_id") val deviceId: String? = null,
    @SerializedName("instance_id") val instanceId: String? = null,
    @SerializedName("advertising_id") val advertisingID: String? = null,
    @SerializedName("gsfid") val gsfid: String? = null,
    @SerializedName("vpn") val vpn: Int? = null,
    @SerializedName("platform") val platform: String? = null,
    @SerializedName("platform_version") val platformVersion: String? = null,
    @SerializedName("platform_device_type") val platformDeviceType: String? = null,
    @SerializedName("version") val version: String? = null,
    @SerializedName("app_version") val appVersion: String? = null,
    @SerializedName("screen_resolution") val screenResolution: String? = null,
    @SerializedName("orientation_format") val orientationFormat: String? = null,
    @SerializedName("time_zone") val timeZone: String? = null,
    @SerializedName("ad_name") val adName: String? = null,
    @SerializedName("ad_partner") val adPartner: String? = null,
    @SerializedName("source") val source: String? = null,
)
