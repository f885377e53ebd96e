/*
 * Uses the stored user, or a new default UserEntity when there is none, and saves the login tokens
 * onto it in a coroutine tied to the ViewModel's lifetime.
 */
package com.tallenex.digitoon.tv.features.login

import androidx.lifecycle.viewModelScope

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.QrCodeLoginResponse

import kotlinx.coroutines.launch

internal fun LoginViewModel.qrCodeLoginStep2LocalUserHandler(
    localUser: UserEntity?,
    data: QrCodeLoginResponse
) {
    val user = localUser ?: UserEntity()
    viewModelScope.launch {
        qrCodeLoginStep2UserSaver(user, data)
    }
}
