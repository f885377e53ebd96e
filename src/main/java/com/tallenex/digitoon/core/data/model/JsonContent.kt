/*
 * Models a configuration JSON document as one data class, with a default value for every property.
 */
package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson reads each property from the key named in its SerializedName, so the "privacy" object lands
 * in termOfService. Because every parameter has a default, Kotlin generates a no-argument
 * constructor, so keys missing from the JSON keep these defaults.
 */
@Serializable
data class JsonContent(
    @SerializedName("international_config")
    var internationalHomeConfig: InternationalHomeConfig = InternationalHomeConfig(),
    @SerializedName("fun_coloring_painting_time")
    var funColoringPaintingTime: Int = 3000,
    @SerializedName("static_urls")
    var staticUrls: StaticUrls = StaticUrls(),

    @SerializedName("privacy")
    var termOfService: Privacy = Privacy(),
    @SerializedName("fixed_slider_interval")
    var fixedSliderInterval: Int = 3000,
    @SerializedName("player_ad_config")
    var playerAdConfig: PlayerAd = PlayerAd(),
    @SerializedName("pull_message_config")
    var offerManagerMessageConfig: OfferManagerMessageConfig = OfferManagerMessageConfig(),
    @SerializedName("player_config") var playerConfig: PlayerConfig = PlayerConfig(),
    @SerializedName("vote_dialog_limit_per_x_day") var voteDialogLimitPerXDay: Int = 3,
)
