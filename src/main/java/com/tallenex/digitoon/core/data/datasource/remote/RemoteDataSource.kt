package com.tallenex.digitoon.core.data.datasource.remote

import kotlin.coroutines.cancellation.CancellationException
import retrofit2.HttpException

/**
 * Base of the remote repositories: runs a call and turns its failure into a message and an HTTP
 * code.
 */
abstract class RemoteDataSource {
    suspend fun safeApiCall(
        block: suspend () -> Unit,
        error: suspend (message: String?, code: Int?) -> Unit
    ) {
        try {
            block()
        } catch (e: CancellationException) {
            // Rethrown so cancellation stops the caller instead of being reported as an error.
            throw e
        } catch (e: HttpException) {
            // The body carries the server's own words (e.g. "locked" with 423).
            val body = e.response()?.errorBody()?.string()
            error(if (body.isNullOrEmpty()) e.message() else body, e.code())
        } catch (e: Exception) {
            // Failures without an HTTP answer, such as no connection, have no status, so code is
            // null.
            error(e.message, null)
        }
    }
}
