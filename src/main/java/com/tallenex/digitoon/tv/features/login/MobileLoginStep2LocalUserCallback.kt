/*
 * Resumes the mobile login after the stored user lookup, using an empty UserEntity when none
 * exists; saving runs in viewModelScope because this callback is not suspending.
 */
package com.tallenex.digitoon.tv.features.login

import androidx.lifecycle.viewModelScope
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.LoginResponse
import kotlinx.coroutines.launch

internal fun LoginViewModel.onMobileLoginStep2LocalUser(response: LoginResponse, mobileNumber: String, entity: UserEntity?) {
    val localUser = entity ?: UserEntity()
    viewModelScope.launch {
        saveMobileLoginStep2User(response, mobileNumber, localUser)
    }
}
