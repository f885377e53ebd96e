/*
 * Handles the first mobile login request, which only moves the screen on to MOBILE_STEP_2. Nothing
 * is stored here.
 */
package com.tallenex.digitoon.tv.features.login

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.LoginResponse
import java.util.UUID

internal suspend fun LoginViewModel.handleMobileLoginStep1Result(result: Result<LoginResponse>) {
    when (result) {
        is Result.Success -> {
            // With null data nothing is emitted, so isLoading and step stay as they were.
            if (result.data != null) {
                _uiState.emit(_uiState.value.copy(isLoading = false, errorMessage = null, step = LoginStep.MOBILE_STEP_2))
            }
        }
        is Result.Error -> {
            // Errors end loading and show the login error under a new random id.
            _uiState.emit(
                _uiState.value.copy(
                    isLoading = false,
                    errorMessage = ErrorMessage(UUID.randomUUID().mostSignificantBits, R.string.login_error)
                )
            )
        }
        is Result.Loading -> {
            // Loading takes the flag from the result and clears any earlier error.
            _uiState.emit(_uiState.value.copy(isLoading = result.isLoading, errorMessage = null))
        }
    }
}
