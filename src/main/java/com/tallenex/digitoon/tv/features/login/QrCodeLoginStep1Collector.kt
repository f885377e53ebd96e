/*
 * Turns each Result of the QR code request into a LoginViewModel UI state update, and moves the
 * screen to the QR code step with the returned code when the request succeeds.
 */
package com.tallenex.digitoon.tv.features.login

import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.QrCodeRequest

suspend fun LoginViewModel.qrCodeLoginStep1Collector(result: Result<QrCodeRequest>) {
    when (result) {
        is Result.Success -> {
            // A Success with null data emits nothing, so the loading flag set by an earlier
            // Loading result stays as it was.
            result.data?.let {
                _uiState.emit(_uiState.value.copy(
                    step = LoginStep.QR_CODE_STEP,
                    qrCode = it.qrCode?.qrCode,
                    isLoading = false,
                    errorMessage = null,
                ))
            }
        }

        is Result.Error -> {
            _uiState.emit(_uiState.value.copy(isLoading = false, errorMessage = null))
        }

        is Result.Loading -> {
            _uiState.emit(_uiState.value.copy(isLoading = result.isLoading, errorMessage = null))
        }
    }
}
