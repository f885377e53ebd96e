/*
 * Groups the "active_subs" list with an Isp value, either left null when its key is absent.
 */
package com.tallenex.digitoon.core.data.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Subscriptions(
    @SerializedName("active_subs") val subscriptions: List<Subscription>? = null,
    @SerializedName("isp") val isp: Isp? = null,
) : Parcelable
