/*
 * Handles the second mobile login request, which returns the session. Success with data looks up
 * the stored user and passes it, with mobileNumber, to onMobileLoginStep2LocalUser, while null
 * data emits nothing.
 */
package com.tallenex.digitoon.tv.features.login

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.LoginResponse
import java.util.UUID

internal suspend fun LoginViewModel.handleMobileLoginStep2Result(result: Result<LoginResponse>, mobileNumber: String) {
    when (result) {
        is Result.Success -> {
            result.data?.let { response ->
                getLocalUser { entity -> onMobileLoginStep2LocalUser(response, mobileNumber, entity) }
            }
        }
        is Result.Error -> {
            // Errors stop loading and show the login error under a fresh random id.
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
