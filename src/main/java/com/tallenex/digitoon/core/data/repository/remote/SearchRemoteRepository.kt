/*
 * Wraps the search page's non-paged endpoints in cold flows. Top searches and the user's last
 * searches come back as SearchResponse, and sendSearchResponse reports which result was opened.
 * Each flow emits Loading, then Success or Error from safeApiCall.
 */
package com.tallenex.digitoon.core.data.repository.remote

import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.RemoteDataSource
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.SearchResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The search page's lists and the log of which result was opened. The paged results themselves come
 * from the search paging source.
 */
class SearchRemoteRepository @Inject constructor(
    private val apiService: ApiService
) : RemoteDataSource() {
    suspend fun getTopSearch(): Flow<Result<SearchResponse>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.getTopSearch())) }, { msg, code -> emit(Result.Error(msg, code)) })
    }

    suspend fun getUserLastSearch(): Flow<Result<SearchResponse>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.getUserLastSearch())) }, { msg, code -> emit(Result.Error(msg, code)) })
    }

    /**
     * A null keyword is sent as an empty string, so opening a result with no typed query still
     * reports the product and its position.
     */
    suspend fun sendSearchResponse(productId: Int, keyword: String?, position: Int): Flow<Result<Unit>> = flow {
        emit(Result.Loading(true))
        safeApiCall(
            { emit(Result.Success(apiService.sendSearchResponse(productId, keyword.orEmpty(), position))) },
            { msg, code -> emit(Result.Error(msg, code)) })
    }
}
