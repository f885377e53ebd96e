/*
 * Exposes each ApiService call as a cold Flow of Result values: the Loading state comes first,
 * then a Success wrapping the response or an Error with message and code, as routed by the
 * inherited safeApiCall. Calling a function only builds the flow; the request runs when it is
 * collected, and runs again on each new collection.
 */
package com.tallenex.digitoon.core.data.repository.remote

import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.RemoteDataSource
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.Config
import com.tallenex.digitoon.core.data.model.DGId
import com.tallenex.digitoon.core.data.model.DGIdRequestModel
import com.tallenex.digitoon.core.data.model.IPInfo
import com.tallenex.digitoon.core.data.model.Profile
import com.tallenex.digitoon.core.data.model.Subscriptions
import com.tallenex.digitoon.core.data.model.UserIpInfo

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no state besides the injected apiService, so its flows can be collected concurrently.
 */
class UserRemoteRepository @Inject constructor(
    private val apiService: ApiService
) : RemoteDataSource() {

    /**
     * The request model is captured by the flow and is sent on every collection.
     */
    suspend fun getDGId(dgIdRequest: DGIdRequestModel): Flow<Result<DGId>> =
        flow {
            // Emitted before the request so collectors can show progress before any result
            // arrives.
            emit(Result.Loading(loading = true))
            safeApiCall(
                { emit(Result.Success(apiService.getDGId(dgIdRequest))) },
                { msg, code -> emit(Result.Error(msg, code)) })
        }

    suspend fun getAppConfig(): Flow<Result<Config>> =
        flow {
            emit(Result.Loading(loading = true))
            // Passes a fixed client string, so every caller gets the config for that same value.
            safeApiCall(
                { emit(Result.Success(apiService.getAppConfig("ANDROID-TV-BAZAR"))) },
                { msg, code -> emit(Result.Error(msg, code)) })
        }

    suspend fun getProfile(): Flow<Result<Profile>> =
        flow {
            emit(Result.Loading(loading = true))
            safeApiCall(
                { emit(Result.Success(apiService.getProfile())) },
                { msg, code -> emit(Result.Error(msg, code)) })
        }

    suspend fun getUserActiveSubscriptions(): Flow<Result<Subscriptions>> =
        flow {
            emit(Result.Loading(loading = true))
            safeApiCall(
                { emit(Result.Success(apiService.getUserActiveSubscriptions())) },
                { msg, code -> emit(Result.Error(msg, code)) })
        }

    suspend fun getUserIpFromServer(): Flow<Result<UserIpInfo>> =
        flow {
            emit(Result.Loading(loading = true))
            safeApiCall(
                { emit(Result.Success(apiService.getUserIpFromServer())) },
                { msg, code -> emit(Result.Error(msg, code)) })
        }

    /**
     * Differs from getUserIpFromServer in where the address comes from and in its result model,
     * IPInfo rather than UserIpInfo.
     */
    suspend fun getUserIpFromThirdParty(
    ): Flow<Result<IPInfo>> =
        flow {
            emit(Result.Loading(loading = true))
            safeApiCall(
                { emit(Result.Success(apiService.getUserIpFromThirdParty())) },
                { msg, code -> emit(Result.Error(msg, code)) })
        }
}
