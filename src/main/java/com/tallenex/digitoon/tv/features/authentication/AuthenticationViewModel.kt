/*
 * Holds the state and actions for a screen that checks a multiplication answer and loads or
 * changes locked products and an age limit. Callers send AuthenticationEvent values to onEvent,
 * which hands each one to a private method. The equation and the two loads write into one
 * MutableStateFlow of AuthenticationUiState through copy, so each update keeps the fields it does
 * not name. Unlocking and setting the age limit leave that state alone and report back only
 * through the callback in the event. prepareEquation has to run before checkEquation, because the
 * check multiplies whatever operands the state holds at that moment.
 */
package com.tallenex.digitoon.tv.features.authentication

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.repository.remote.AuthenticationRemoteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Random
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class AuthenticationViewModel @Inject constructor(
    private val authenticationRemoteRepository: AuthenticationRemoteRepository
) : ViewModel() {

    /**
     * Every update reads the current value and emits a copy with only the changed fields replaced.
     */
    private val _uiState = MutableStateFlow(AuthenticationUiState())
    /**
     * Exposed as the read-only StateFlow type, so collectors outside this class cannot emit into
     * it.
     */
    val uiState: StateFlow<AuthenticationUiState> = _uiState

    /**
     * Callbacks carried by events are passed straight to the handlers, so those results reach the
     * caller directly instead of through uiState.
     */
    fun onEvent(event: AuthenticationEvent) {
        when (event) {
            is AuthenticationEvent.CheckEquation -> {
                checkEquation(answer = event.answer, isSuccess = event.isSuccess)
            }
            AuthenticationEvent.PrepareEquation -> {
                prepareEquation()
            }
            AuthenticationEvent.GetLockedProducts -> {
                getLockedProducts()
            }
            is AuthenticationEvent.UnlockProduct -> {
                unlockProduct(productId = event.productId, isSuccess = event.isSuccess)
            }
            AuthenticationEvent.GetAgeLimit -> {
                getAgeLimit()
            }
            is AuthenticationEvent.SetAgeLimit -> {
                setAgeLimit(ageLimitId = event.ageLimitId, isSuccess = event.isSuccess)
            }
        }
    }

    private fun prepareEquation() {
        // Random().nextInt(6) gives 0 to 5, so each operand falls in 4 to 9; draws of 0 and 5 give
        // 4 and 9, expecting 36. isCorrectAnswer is reset so a pass on an earlier question does
        // not carry over.
        viewModelScope.launch {
            _uiState.emit(
                _uiState.value.copy(
                    firstOperand = Random().nextInt(6) + 4,
                    secondOperand = Random().nextInt(6) + 4,
                    isCorrectAnswer = false,
                )
            )
        }
    }

    private fun checkEquation(answer: Int, isSuccess: (Boolean) -> Unit) {
        // The result is computed synchronously and the callback runs before the state emit is
        // launched, so the caller learns the outcome at once; with operands 7 and 8, an answer of
        // 56 gives true.
        val result = _uiState.value.firstOperand * _uiState.value.secondOperand == answer
        isSuccess(result)
        viewModelScope.launch {
            _uiState.emit(
                _uiState.value.copy(
                    isCorrectAnswer = result,
                )
            )
        }
    }

    private fun getLockedProducts() {
        // collectLatest cancels work on an earlier emission if a newer one arrives while its block
        // is still suspended.
        viewModelScope.launch {
            authenticationRemoteRepository
                .getLockedProducts()
                .collectLatest { result ->
                    when (result) {
                        is Result.Success -> {
                            // A Success with null data emits nothing, so isLoading keeps whatever
                            // the last Loading result set.
                            result.data?.let {
                                _uiState.emit(
                                    _uiState.value.copy(
                                        isLoading = false,
                                        errorMessage = null,
                                        lockedProducts = it
                                    )
                                )
                            }
                        }
                        is Result.Error -> {
                            // Each error gets a random id from the UUID's upper 64 bits, so two
                            // errors with the same text are still different values.
                            _uiState.emit(
                                _uiState.value.copy(
                                    isLoading = false,
                                    errorMessage = ErrorMessage(
                                        id = UUID.randomUUID().mostSignificantBits,
                                        message = R.string.load_product_error
                                    )
                                )
                            )
                        }
                        is Result.Loading -> {
                            // The loading flag is copied from the result, and any earlier error is
                            // cleared while the request runs.
                            _uiState.emit(
                                _uiState.value.copy(
                                    isLoading = result.isLoading,
                                    errorMessage = null
                                )
                            )
                        }
                    }
                }
        }
    }

    private fun unlockProduct(productId: Int, isSuccess: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Neither the outcome nor the Loading results touch uiState. The callback runs once
            // for every Success or Error the flow emits.
            authenticationRemoteRepository.unlockProduct(productId)
                .collectLatest { result ->
                    when (result) {
                        is Result.Success -> {
                            isSuccess(true)
                        }
                        is Result.Error -> {
                            isSuccess(false)
                        }
                        is Result.Loading -> {
                        }
                    }
                }
        }
    }

    private fun setAgeLimit(ageLimitId: Int, isSuccess: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Same pattern as unlockProduct: only the callback hears the outcome, and Loading
            // results are ignored.
            authenticationRemoteRepository.setAgeLimit(ageLimitId)
                .collectLatest { result ->
                    when (result) {
                        is Result.Success -> {
                            isSuccess(true)
                        }
                        is Result.Error -> {
                            isSuccess(false)
                        }
                        is Result.Loading -> {
                        }
                    }
                }
        }
    }

    private fun getAgeLimit() {
        viewModelScope.launch {
            // Mirrors getLockedProducts but writes ageLimit, sharing isLoading and errorMessage
            // with it, so the two loads overwrite each other's flags.
            authenticationRemoteRepository
                .getAgeLimit()
                .collectLatest { result ->
                    when (result) {
                        is Result.Success -> {
                            // A null payload leaves the state, including isLoading, untouched.
                            result.data?.let {
                                _uiState.emit(
                                    _uiState.value.copy(
                                        isLoading = false,
                                        errorMessage = null,
                                        ageLimit = it
                                    )
                                )
                            }
                        }
                        is Result.Error -> {
                            // This uses the same string resource as the locked-products error.
                            _uiState.emit(
                                _uiState.value.copy(
                                    isLoading = false,
                                    errorMessage = ErrorMessage(
                                        id = UUID.randomUUID().mostSignificantBits,
                                        message = R.string.load_product_error
                                    )
                                )
                            )
                        }
                        is Result.Loading -> {
                            // Loading results toggle the shared loading flag and clear the error.
                            _uiState.emit(
                                _uiState.value.copy(
                                    isLoading = result.isLoading,
                                    errorMessage = null
                                )
                            )
                        }
                    }
                }
        }
    }

}
