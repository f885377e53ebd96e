package com.tallenex.digitoon.core.data.repository.remote

import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.RemoteDataSource
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.ServerTime
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Calls every screen may need. Like the other repositories, each flow emits Loading first, then one
 * Success or Error.
 */
class SharedRemoteRepository @Inject constructor(
    private val apiService: ApiService
) : RemoteDataSource() {
    /**
     * A cold flow: each collect asks the server again, so the time is as of that collect and is
     * never cached here.
     */
    suspend fun getServerTime(): Flow<Result<ServerTime>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.getServerTime())) }, { msg, code -> emit(Result.Error(msg, code)) })
    }
}
