/*
 * Applies the result of choosing a child. On success, the returned user id, token and refresh
 * token are written into the stored local user, or into a new UserEntity when none exists, and the
 * step then moves to COMPLETE. Errors and loading update only the UI state.
 */
package com.tallenex.digitoon.tv.features.login

import androidx.lifecycle.viewModelScope
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.GetUserTokenResponse
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * Handles responses for child-selection and updates the local database.
 */
internal suspend fun LoginViewModel.handleChildTokenResult(result: Result<GetUserTokenResponse>?) {
	when (result) {
		is Result.Success -> {
			result.data?.let { child ->
				getLocalUser { localUser ->
					val user = localUser ?: UserEntity()
					// The save and the emit run in a coroutine launched on viewModelScope inside
					// the getLocalUser callback, and that job is not awaited here.
					viewModelScope.launch {
						val updatedLocalUser = user.copy(
							id = child.userId ?: 0,
							token = child.token ?: "",
							refreshToken = child.refreshToken
						)
						
						userLocalRepository.saveUser(updatedLocalUser)
						_uiState.emit(
							_uiState.value.copy(
								isLoading = false,
								errorMessage = null,
								step = LoginStep.COMPLETE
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
