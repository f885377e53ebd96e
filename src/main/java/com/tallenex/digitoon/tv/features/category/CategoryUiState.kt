package com.tallenex.digitoon.tv.features.category

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.model.Category

/**
 * Screen branches check isLoading first, then errorMessages, then show both category lists.
 */
data class CategoryUiState(
    val isLoading: Boolean = false,
    val errorMessages: ErrorMessage? = null,
    val categoryResponse: List<Category>? = null,
    val rootCategoryResponse: List<Category>? = null,
)
