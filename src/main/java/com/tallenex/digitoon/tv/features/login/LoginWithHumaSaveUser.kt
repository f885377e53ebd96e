/*
 * Finishes the Huma login: it reports the user to Sentry, writes the response into the stored user
 * record and moves the screen to COMPLETE.
 */
package com.tallenex.digitoon.tv.features.login

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.LoginResponse
import com.tallenex.digitoon.core.utils.setUserInSentry

internal suspend fun LoginViewModel.saveLoginWithHumaUser(response: LoginResponse, user: UserEntity) {
    setUserInSentry(response.userId ?: 0, response.mobile ?: "", response.token)
    // copy keeps the stored user's other fields; a missing userId becomes 0, and a missing token
    // or mobile becomes an empty string.
    userLocalRepository.saveUser(
        user.copy(
            id = response.userId ?: 0,
            token = response.token ?: "",
            refreshToken = response.refreshToken,
            mobile = response.mobile ?: ""
        )
    )
    _uiState.emit(_uiState.value.copy(isLoading = false, errorMessage = null, step = LoginStep.COMPLETE))
}
