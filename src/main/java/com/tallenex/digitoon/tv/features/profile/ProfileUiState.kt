/*
 * Immutable snapshot of the profile screen's data: a loading flag, an optional error, and the
 * profile, subscriptions and two product lists.
 */
package com.tallenex.digitoon.tv.features.profile

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.data.model.Profile
import com.tallenex.digitoon.core.data.model.Subscriptions

/**
 * Every field has a default, so ProfileUiState() is an empty state; null lists stay distinct from
 * empty ones.
 */
data class ProfileUiState(
    val isLoading: Boolean = false,
    val errorMessage: ErrorMessage? = null,
    val profile: Profile? = null,
    val subscriptions: Subscriptions? = null,
    val recommendationProducts: List<Product>? = null,
    val bookmarkedProducts: List<Product>? = null
)
