package com.tallenex.digitoon.tv.features.category

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.model.Category

/**
 * Screen branches check isLoading first, then error, then show both category lists.
 */
data class CategoryUiState(
    val isLoading: Boolean = false,
    val error: ErrorMessage? = null,
    val categories: List<Category>? = null,
    val rootCategories: List<Category>? = null,
)
