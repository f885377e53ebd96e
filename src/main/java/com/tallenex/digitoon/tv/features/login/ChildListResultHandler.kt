/*
 * Maps a child-list fetch result onto the login UI state. Success stores the children and moves to
 * child selection, an error sets a login error message, and loading mirrors the loading flag. A
 * null result changes nothing.
 */
package com.tallenex.digitoon.tv.features.login

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.Child
import java.util.UUID

/**
 * Handles responses for fetching the list of children.
 */
internal suspend fun LoginViewModel.handleChildListResult(result: Result<List<Child>>?) {
	when (result) {
		is Result.Success -> {
			// A success with null data emits nothing, so isLoading keeps its previous value.
			result.data?.let { children ->
				_uiState.emit(
					_uiState.value.copy(
						isLoading = false,
						errorMessage = null,
						childList = children,
						step = LoginStep.SELECT_CHILD
					)
				)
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
