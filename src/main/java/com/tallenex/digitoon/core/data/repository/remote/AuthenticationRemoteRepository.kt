/*
 * Wraps the parental-control endpoints of ApiService in cold flows. When collected, each flow
 * emits Loading, then runs the request through safeApiCall, which emits Success with the response
 * or Error with the message and HTTP code. Nothing is sent until a flow is collected, and
 * collecting it again repeats the request.
 */
package com.tallenex.digitoon.core.data.repository.remote

import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.RemoteDataSource
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.AgeLimit
import com.tallenex.digitoon.core.data.model.Product
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Parental control: the locked products and the age limit.
 */
class AuthenticationRemoteRepository @Inject constructor(
    private val apiService: ApiService
) : RemoteDataSource() {
    suspend fun getLockedProducts(): Flow<Result<List<Product>>> = flow {
        emit(Result.Loading(true))
        // A cancelled collector is rethrown inside safeApiCall, so no Error follows a
        // cancellation.
        safeApiCall({ emit(Result.Success(apiService.getLockedProducts())) }, { msg, code -> emit(Result.Error(msg, code)) })
    }

    suspend fun unlockProduct(productId: Int): Flow<Result<Unit>> = flow {
        emit(Result.Loading(true))
        // Calls that return Unit emit Success carrying Unit, so only the absence of an Error tells
        // the caller that the unlock went through.
        safeApiCall({ emit(Result.Success(apiService.unlockProduct(productId))) }, { msg, code -> emit(Result.Error(msg, code)) })
    }

    suspend fun getAgeLimit(): Flow<Result<List<AgeLimit>>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.getAgeLimit())) }, { msg, code -> emit(Result.Error(msg, code)) })
    }

    suspend fun setAgeLimit(ageLimitId: Int): Flow<Result<Unit>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.setAgeLimit(ageLimitId))) }, { msg, code -> emit(Result.Error(msg, code)) })
    }
}
