/*
 * Fetches profile product lists from ApiService as cold flows: each collection emits
 * Loading(true), then either Success with the API's list or Error with the error and code that
 * safeApiCall passes to its error callback.
 */
package com.tallenex.digitoon.core.data.repository.remote

import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.RemoteDataSource
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import javax.inject.Inject

class ProfileRemoteRepository @Inject constructor(private val apiService: ApiService) : RemoteDataSource() {
    suspend fun getRecommendationProduct(): Flow<Result<List<Product>>> {
        return flow {
            // Emitted before the request, so collectors see loading first on every collection.
            emit(Result.Loading(true))
            // The lambdas call emit, so safeApiCall must run them in this flow's own coroutine.
            safeApiCall(
                block = { emit(Result.Success(apiService.getRecommendationProduct())) },
                error = { error, code ->
                    emit(
                        Result.Error<List<Product>>(
                            error, code
                        ))
                }
            )
        }
    }

    /**
     * Same loading-then-result sequence, for bookmarked products.
     */
    suspend fun getBookmarkedProducts(): Flow<Result<List<Product>>> {
        return flow {
            emit(Result.Loading(true))
            safeApiCall(
                block = { emit(Result.Success(apiService.getBookmarkedProducts())) },
                error = { error, code -> emit(Result.Error<List<Product>>(error, code)) }
            )
        }
    }
}
