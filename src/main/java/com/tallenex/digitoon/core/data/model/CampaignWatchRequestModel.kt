package com.tallenex.digitoon.core.data.model

/**
 * A campaign watch-time report; Gson sends the property names as they are.
 */
data class CampaignWatchRequestModel(
    val player_time: Int,
    val watched_length: Int,
    val isp_name: String,
    val player_platform: String,
    val player_version: String,
    val source_id: Int,
    val stream_id: String,
    val sdk_version: Int,
    val campaign_name: String,
)
