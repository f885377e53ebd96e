/*
 * Immutable splash screen state in which every field is nullable and defaults to null, so a
 * default instance carries no data.
 */
package com.tallenex.digitoon.tv.feature.splash

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.model.Config

data class SplashUiState(
    val error: ErrorMessage? = null,
    val dgId: String? = null,
    val deviceUuid: String? = null,
    val utmCampaign: String? = null,
    val config: Config? = null,
    val isFromIR: Boolean? = null,
)
