/*
 * Pairs a Long id with a string resource id marked @StringRes.
 */
package com.tallenex.digitoon.core.data.datasource.remote

import androidx.annotation.StringRes

data class ErrorMessage(
    val id: Long,
    @StringRes val message: Int
)
