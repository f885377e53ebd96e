/*
 * Resumes the Huma login once the stored user lookup returns, using a blank UserEntity when none
 * exists, then saves the response in viewModelScope.
 */
package com.tallenex.digitoon.tv.features.login

import androidx.lifecycle.viewModelScope
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.LoginResponse
import kotlinx.coroutines.launch

internal fun LoginViewModel.onLoginWithHumaLocalUser(response: LoginResponse, entity: UserEntity?) {
    val localUser = entity ?: UserEntity()
    viewModelScope.launch {
        saveLoginWithHumaUser(response, localUser)
    }
}
