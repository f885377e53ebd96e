package com.tallenex.digitoon.core.data.datasource.remote

/**
 * What a remote repository flow emits: Loading first, then one Success or Error.
 */
sealed class Result<T> {
    data class Success<T>(val data: T?) : Result<T>()

    /**
     * message is the error body the server sent (or the exception's message); errorCode is the
     * HTTP status, null when no answer came.
     */
    data class Error<T>(val message: String?, val errorCode: Int? = null) : Result<T>()

    /**
     * Not a data class, so two Loading values never compare equal.
     */
    class Loading<T>(loading: Boolean) : Result<T>() {
        val isLoading: Boolean = loading
    }
}
