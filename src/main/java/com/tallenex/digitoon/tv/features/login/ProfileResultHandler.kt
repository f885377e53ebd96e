/*
 * Handles the parent profile result. On success, the profile's mobile is reported to Sentry and
 * saved into the local user, then the parent is put in the UI state and the step becomes
 * SELECT_CHILD. Error and loading results change only the error and loading fields, and null does
 * nothing.
 */
package com.tallenex.digitoon.tv.features.login

import androidx.lifecycle.viewModelScope
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.Profile
import com.tallenex.digitoon.core.utils.setUserInSentry
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Handles responses for profile and sets parent info to Sentry.
 */
internal suspend fun LoginViewModel.handleProfileResult(result: Result<Profile>?) {
	when (result) {
		is Result.Success -> {
			result.data?.let { profile ->
				getLocalUser { localUser ->
					val user = localUser ?: UserEntity()
					viewModelScope.launch {
						// Sentry receives the stored user's id and token, falling back to id 0 and
						// a null token when no local user exists.
						setUserInSentry(
							userId = localUser?.id ?: 0,
							mobile = profile.mobile ?: "",
							token = localUser?.token
						)
						
						// Only the mobile field of the stored user changes.
						val updatedLocalUser = user.copy(
							mobile = profile.mobile ?: "",
						)
						
						userLocalRepository.saveUser(updatedLocalUser)
						
						_uiState.emit(
							_uiState.value.copy(
								isLoading = false,
								errorMessage = null,
								parent = profile,
								step = LoginStep.SELECT_CHILD
							)
						)
					}
				}
			}
		}
		
		is Result.Error -> {
			_uiState.emit(
				_uiState.value.copy(
					errorMessage = ErrorMessage(UUID.randomUUID().mostSignificantBits, R.string.login_error),
					isLoading = false
				)
			)
		}
		
		is Result.Loading -> {
			_uiState.emit(_uiState.value.copy(isLoading = result.isLoading, errorMessage = null))
		}
		
		else -> {}
	}
}
