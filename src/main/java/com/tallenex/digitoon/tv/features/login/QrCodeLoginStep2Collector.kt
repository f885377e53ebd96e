/*
 * Handles the Result of the QR code login call. On success the response goes to the stored-user
 * lookup, an error shows a login error message, and loading mirrors the result's flag.
 */
package com.tallenex.digitoon.tv.features.login

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.QrCodeLoginResponse

import java.util.UUID

internal suspend fun LoginViewModel.qrCodeLoginStep2Collector(result: Result<QrCodeLoginResponse>) {
    when (result) {
        is Result.Success -> {
            // Null data emits nothing. Otherwise getLocalUser hands the stored user, which may be
            // null, to qrCodeLoginStep2LocalUserHandler, which saves the tokens and advances the
            // step.
            result.data?.let { data ->
                getLocalUser { qrCodeLoginStep2LocalUserHandler(it, data) }
            }
        }

        is Result.Error -> {
            _uiState.emit(
                _uiState.value.copy(
                    isLoading = false,
                    errorMessage = ErrorMessage(
                        id = UUID.randomUUID().mostSignificantBits,
                        message = R.string.login_error
                    )
                )
            )
        }

        is Result.Loading -> {
            _uiState.emit(_uiState.value.copy(isLoading = result.isLoading, errorMessage = null))
        }
    }
}
