/*
 * Carries one subscription record mapped from JSON by Gson, each field keyed by its serialized
 * name and defaulted so absent keys leave null or false; Parcelize lets it travel between Android
 * components.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Times stay unparsed strings and codes stay plain integers; autoRecharge alone is non-null,
 * defaulting to false.
 */
@Parcelize
data class Subscription(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("auto_recharge") val autoRecharge: Boolean = false,
    @SerializedName("created_time") val createdTime: String? = null,
    @SerializedName("date_added") val dateAdded: String? = null,
    @SerializedName("expire_time") val expireTime: String? = null,
    @SerializedName("price") val price: Int? = null,
    @SerializedName("product_title") val productTitle: String? = null,
    @SerializedName("purchase_type") val purchaseType: Int? = null,
    @SerializedName("server_time") val serverTime: String? = null,
    @SerializedName("target_type") val targetType: Int? = null,
) : Parcelable
