package com.tallenex.digitoon.tv.features.search

import com.tallenex.digitoon.core.data.datasource.local.database.searchhistory.SearchHistoryEntity
import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.model.SearchResponse

/**
 * Every field has a default, so SearchUiState() is the idle state: no error, no lists yet.
 */
data class SearchUiState(
    val isLoading: Boolean = false,
    val error: ErrorMessage? = null,
    val searchHistory: List<SearchHistoryEntity>? = null,
    val topSearch: SearchResponse? = null,
    val userLastSearch: SearchResponse? = null,
)
