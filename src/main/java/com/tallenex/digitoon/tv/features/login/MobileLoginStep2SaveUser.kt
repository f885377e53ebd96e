/*
 * Saves the user after the second mobile step and picks the next step of the flow.
 */
package com.tallenex.digitoon.tv.features.login

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.LoginResponse
import com.tallenex.digitoon.core.utils.setUserInSentry

internal suspend fun LoginViewModel.saveMobileLoginStep2User(response: LoginResponse, mobileNumber: String, user: UserEntity) {
    // The mobile number comes from the caller's mobileNumber, not from the response.
    setUserInSentry(response.userId ?: 0, mobileNumber, response.token)
    // A missing userId or token is stored as 0 or an empty string.
    userLocalRepository.saveUser(
        user.copy(
            id = response.userId ?: 0,
            token = response.token ?: "",
            refreshToken = response.refreshToken,
            mobile = mobileNumber
        )
    )
    // Only isParent == true leads to SELECT_CHILD; false or null gives COMPLETE.
    val nextStep = if (response.isParent == true) LoginStep.SELECT_CHILD else LoginStep.COMPLETE
    _uiState.emit(_uiState.value.copy(isLoading = false, errorMessage = null, step = nextStep))
}
