/*
 * Loads one product's details and exposes loading, error and result through a single state flow. A
 * GetProductDetail event first fetches the server time. It then builds an AES-encrypted token from
 * that time and the product id, requests the product, and folds each repository result into the UI
 * state. Every state change copies the current value, so fields that a branch does not set keep
 * their previous contents.
 */
package com.tallenex.digitoon.tv.features.continuetowatch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.ServerTime
import com.tallenex.digitoon.core.data.repository.remote.ProductRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.SharedRemoteRepository
import com.tallenex.digitoon.core.utils.encryptByAES
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.UUID

@HiltViewModel
class CTWViewModel @Inject constructor(
    private val productRemoteRepository: ProductRemoteRepository,
    private val sharedRemoteRepository: SharedRemoteRepository
) : ViewModel() {

    /*composition flows*/
    private val _uiState = MutableStateFlow(CTWUiState())
    /**
     * Read-only view of _uiState; only this view model emits into it.
     */
    val uiState: StateFlow<CTWUiState> = _uiState

    /*functions*/
    fun onEvent(event: CTWEvent) = when(event){
        is CTWEvent.GetProductDetail -> {
            // The when is used as an expression and so must cover every CTWEvent subtype; a new
            // event type needs a branch here.
            getProductDetail(event.productId)
        }
    }

    /**
     * Calls the callback once for each successful emission that carries non-null data. Loading and
     * Error emissions and null data are dropped, so the callback may never run and no error state
     * is set from here.
     */
    private fun getServerTime(onServerTime: (serverTime: ServerTime) -> Unit) {
        viewModelScope.launch {
            sharedRemoteRepository.getServerTime().collectLatest { serverTime ->
                if(serverTime is Result.Success) {
                    onServerTime(serverTime.data ?: return@collectLatest)
                }
            }
        }
    }

    private fun getProductDetail(productId: Int) {
        // The product request waits for server time because the token embeds it; each callback
        // invocation launches its own request coroutine.
        getServerTime { serverTime ->
            viewModelScope.launch {
                // server time and product id, AES-encrypted into the request token
                val requestBody = JSONObject(
                    hashMapOf(
                        "t" to (serverTime.time ?: ""),
                        "p" to productId
                    )
                ).toString().encryptByAES("AES_KEY_PLACEHOLDER").replace("\n", "")
                // The encrypted token has its newlines stripped and is sent after an "androidtv "
                // prefix.
                productRemoteRepository.getProductDetail(productId, "", "androidtv $requestBody").collectLatest { result ->
                    when (result) {
                        is Result.Success -> {
                            // A success with null data emits nothing, so isLoading stays as last
                            // set.
                            result.data?.let { product ->
                                _uiState.emit(
                                    _uiState.value.copy(
                                        isLoading = false,
                                        errorMessage = null,
                                        productResponse = product
                                    )
                                )
                            }
                        }
                        is Result.Error -> {
                            // Keeps any previously loaded productResponse, and attaches a fresh
                            // random Long id to each error.
                            _uiState.emit(
                                _uiState.value.copy(
                                    isLoading = false,
                                    errorMessage = ErrorMessage(
                                        UUID.randomUUID().mostSignificantBits,
                                        R.string.load_product_detail_error
                                    )
                                )
                            )
                        }
                        is Result.Loading -> {
                            // Clears errorMessage, so a new loading phase hides an earlier error.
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
}
