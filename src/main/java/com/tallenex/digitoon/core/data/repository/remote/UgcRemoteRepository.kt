/*
 * Wraps the UGC endpoints in cold flows that emit Loading and then Success or Error through
 * safeApiCall. Likes are set and removed by separate calls keyed by the item's id.
 */
package com.tallenex.digitoon.core.data.repository.remote

import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.RemoteDataSource
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.UgcResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The children's own videos (UGC) on home: their pages, each reached by the previous page's next
 * url, and likes.
 */
class UgcRemoteRepository @Inject constructor(
    private val apiService: ApiService
) : RemoteDataSource() {
    /**
     * The repository keeps no cursor, so the caller must hold the url of the page it wants, and
     * requesting the same url twice fetches the same page again.
     */
    suspend fun getUgcList(url: String): Flow<Result<UgcResponse>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.getUgcList(url))) }, { msg, code -> emit(Result.Error(msg, code)) })
    }

    suspend fun setUgcLike(id: Int): Flow<Result<Unit>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.setUgcLike(id))) }, { msg, code -> emit(Result.Error(msg, code)) })
    }

    suspend fun deleteUgcLike(id: Int): Flow<Result<Unit>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.deleteUgcLike(id))) }, { msg, code -> emit(Result.Error(msg, code)) })
    }
}
