/*
 * Maps each state of the Huma login request onto the login screen state. Success with data looks
 * up the stored user and hands it to onLoginWithHumaLocalUser, while success with null data emits
 * nothing.
 */
package com.tallenex.digitoon.tv.features.login

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.LoginResponse
import java.util.UUID

internal suspend fun LoginViewModel.handleLoginWithHumaResult(result: Result<LoginResponse>) {
    when (result) {
        is Result.Success -> {
            result.data?.let { response ->
                getLocalUser { entity -> onLoginWithHumaLocalUser(response, entity) }
            }
        }
        is Result.Error -> {
            // An error ends loading and shows the login error text under a new random id, so a
            // repeat of the same error is still a different value.
            _uiState.emit(
                _uiState.value.copy(
                    isLoading = false,
                    errorMessage = ErrorMessage(
                        message = R.string.login_error,
                        id = UUID.randomUUID().mostSignificantBits
                    )
                )
            )
        }
        is Result.Loading -> {
            _uiState.emit(_uiState.value.copy(isLoading = result.isLoading, errorMessage = null))
        }
    }
}
