/*
 * Wraps the endpoints of a product's detail page in cold flows, each emitting Loading and then one
 * Success or Error through safeApiCall. Reads (detail, related products, custom video links) and
 * writes (comment, bookmark, lock) follow the same pattern, so callers tell failures apart only by
 * the message and HTTP code that safeApiCall passes on.
 */
package com.tallenex.digitoon.core.data.repository.remote

import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.RemoteDataSource
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.CustomLink
import com.tallenex.digitoon.core.data.model.CustomVideo
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.data.model.SendCommentRequest
import com.tallenex.digitoon.core.data.model.SendCommentResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A product's detail page and what it sends: comments (likes are scored comments), bookmarks and
 * the parental lock.
 */
class ProductRemoteRepository @Inject constructor(
    private val apiService: ApiService
) : RemoteDataSource() {
    /**
     * A locked product fails with 423 and "locked" in the message.
     */
    suspend fun getProductDetail(id: Int, source: String, authToken: String): Flow<Result<Product>> = flow {
        emit(Result.Loading(true))
        safeApiCall(
            { emit(Result.Success(apiService.getProductDetail(id, source, authToken))) },
            { msg, code -> emit(Result.Error(msg, code)) })
    }

    suspend fun getRelatedProduct(productId: Int): Flow<Result<List<Product>>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.getRelatedProduct(productId))) }, { msg, code -> emit(Result.Error(msg, code)) })
    }

    /**
     * The request runs inside the flow builder, so collecting this flow a second time posts the
     * comment a second time.
     */
    suspend fun sendComment(productId: Int, request: SendCommentRequest): Flow<Result<SendCommentResponse>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.sendComment(productId, request))) }, { msg, code -> emit(Result.Error(msg, code)) })
    }

    /**
     * Setting and removing a bookmark are separate calls, and the repository keeps no bookmark
     * state, so the caller decides which one to send.
     */
    suspend fun setBookmark(productId: Int): Flow<Result<Unit>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.setBookmark(productId))) }, { msg, code -> emit(Result.Error(msg, code)) })
    }

    suspend fun removeBookmark(productId: Int): Flow<Result<Unit>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.removeBookmark(productId))) }, { msg, code -> emit(Result.Error(msg, code)) })
    }

    /**
     * Locking is the counterpart of unlockProduct in AuthenticationRemoteRepository, and both use
     * the same Unit-result pattern.
     */
    suspend fun lockProduct(productId: Int): Flow<Result<Unit>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.lockProduct(productId))) }, { msg, code -> emit(Result.Error(msg, code)) })
    }

    /**
     * Asks the custom video's own address for its links, with its one parameter when it has one.
     */
    suspend fun getCustomVideoLink(customVideo: CustomVideo): Flow<Result<List<CustomLink>>> = flow {
        emit(Result.Loading(true))
        // With no key, the request carries no query parameters. With a key, the value is sent
        // as-is or as an empty string when null. For example, paramKey "id" with paramValue "42"
        // gives the map {id=42}.
        val key = customVideo.paramKey
        val queries = if (key.isNullOrEmpty()) emptyMap() else mapOf(key to (customVideo.paramValue ?: ""))
        // A null apiAddress becomes an empty string, so the request is still attempted. Anything
        // it throws is caught by safeApiCall and emitted as an Error.
        safeApiCall(
            { emit(Result.Success(apiService.getVideoLink(customVideo.apiAddress ?: "", queries))) },
            { msg, code -> emit(Result.Error(msg, code)) })
    }
}
