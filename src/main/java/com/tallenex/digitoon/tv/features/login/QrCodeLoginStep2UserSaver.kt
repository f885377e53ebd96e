/*
 * Writes the login tokens onto the user record and then moves the UI to the GET_PROFILE step.
 * Because saveUser runs first, the profile step is emitted only after the save returns.
 */
package com.tallenex.digitoon.tv.features.login

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.QrCodeLoginResponse

internal suspend fun LoginViewModel.qrCodeLoginStep2UserSaver(
    user: UserEntity,
    data: QrCodeLoginResponse
) {
    userLocalRepository.saveUser(
        user.copy(
            token = data.access.orEmpty(),
            refreshToken = data.refresh
        )
    )
    _uiState.emit(
        _uiState.value.copy(
            isLoading = false,
            errorMessage = null,
            step = LoginStep.GET_PROFILE
        )
    )
}
