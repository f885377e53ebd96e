/*
 * Fetches categories for an id from ApiService and streams the outcome as Result values: Loading
 * first, then either Success with the list or an Error passed to safeApiCall's error callback.
 */
package com.tallenex.digitoon.core.data.repository.remote

import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.RemoteDataSource
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.Category
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CategoryRemoteRepository @Inject constructor(
    private val apiService: ApiService
) : RemoteDataSource() {
    suspend fun getCategoriesList(categoryId: Int): Flow<Result<List<Category>>> = flow {
        // The flow is cold, so Loading and the request happen only when a collector starts.
        emit(Result.Loading(true))
        // Both lambdas call emit, so safeApiCall has to run them in this flow's coroutine.
        safeApiCall(
            block = {
                val categories = apiService.getCategoriesList(categoryId)
                emit(Result.Success(data = categories))
            },
            error = { errorMessage, errorCode ->
                emit(Result.Error(errorMessage, errorCode))
            }
        )
    }
}
