/*
 * Drives a TV product detail screen. It keeps one DetailUiState flow that every network call
 * updates by copying the current value, and onEvent routes screen events to private loaders and
 * actions. The product id lives in SavedStateHandle, so it survives process recreation.
 * setProductId must run before the detail, related, like, bookmark or lock events arrive, or those
 * calls all use -1. Loading the product detail takes two steps: server time is fetched first, then
 * encrypted together with the id into the auth header, while comments are paged separately through
 * a Pager that is rebuilt whenever the id changes.
 */
package com.tallenex.digitoon.tv.feature.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.Comment
import com.tallenex.digitoon.core.data.model.SendCommentRequest
import com.tallenex.digitoon.core.data.model.ServerTime
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository
import com.tallenex.digitoon.core.data.repository.remote.ProductRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.SharedRemoteRepository
import com.tallenex.digitoon.core.utils.encryptByAES
import com.tallenex.digitoon.tv.feature.detail.paging.CommentPagingSource
import com.tallenex.digitoon.tv.features.detail.R
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class DetailViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val productRemoteRepository: ProductRemoteRepository,
    private val sharedRemoteRepository: SharedRemoteRepository,
    private val userLocalRepository: UserLocalRepository,
    private val apiService: ApiService,
) : ViewModel() {

    /**
     * Single source of truth for the screen. Every update below copies the current value and emits
     * it, so fields not named in a copy keep their previous values.
     */
    private val _uiState = MutableStateFlow(DetailUiState())
    val uiState: StateFlow<DetailUiState> = _uiState

    /**
     * commentsFlow reads this flow in its initializer, so this declaration must stay above it,
     * because Kotlin runs property initializers from top to bottom. Until setProductId is called,
     * the value is -1.
     */
    private val productId = savedStateHandle.getStateFlow("DetailViewModel.uiState", -1)

    /**
     * Writing to the handle pushes the new id through productId, which also makes commentsFlow
     * build a new Pager. The loaders read productId.value only when they run, so the id must be
     * set before their events are sent.
     */
    fun setProductId(productId: Int) {
        savedStateHandle["DetailViewModel.uiState"] = productId
    }

    /**
     * Most branches start a coroutine and return at once, so their results reach the UI only
     * through uiState. IsUserLoggedIn is the exception: it answers synchronously through the
     * event's own callback.
     */
    fun onEvent(event: DetailEvent) {
        when (event) {
            is DetailEvent.IsUserLoggedIn -> isUserLoggedIn(event.isLoggedIn)
            is DetailEvent.GetProductDetail -> getProductDetail(event.entrySource)
            is DetailEvent.GetRelatedProduct -> getRelatedProduct()
            is DetailEvent.SetLikeProduct -> setLikeProduct()
            is DetailEvent.SetDislikeProduct -> setDislikeProduct()
            is DetailEvent.SetBookmarkProduct -> setBookmark()
            is DetailEvent.RemoveBookmarkProduct -> removeBookmark()
            is DetailEvent.LockProduct -> lockProduct()
            // Flips the flag based on the value read at that moment, so two toggles in a row close
            // the dialog again.
            DetailEvent.ToggleLoginDialog -> viewModelScope.launch {
                _uiState.emit(
                    value = _uiState.value.copy(
                        showLoginDialog = !_uiState.value.showLoginDialog
                    )
                )
            }
            DetailEvent.ToggleSubscriptionDialog -> viewModelScope.launch {
                _uiState.emit(
                    value = _uiState.value.copy(
                        showSubscriptionDialog = !_uiState.value.showSubscriptionDialog
                    )
                )
            }
            is DetailEvent.ClearIsLockedProduct -> clearIsLockedProduct()
        }
    }

    /**
     * Sets the lock flag back to null, the value it has before any lock is reported, so the next
     * true is a new value for observers.
     */
    private fun clearIsLockedProduct() = viewModelScope.launch {
        _uiState.emit(
            value = _uiState.value.copy(
                isProductLocked = null
            )
        )
    }

    private fun isUserLoggedIn(
        onResult: (Boolean) -> Unit
    ) {
        // Answers false when no user is stored locally, and otherwise whatever the stored user
        // reports. It runs on the caller's thread without a coroutine.
        onResult(
            userLocalRepository.getUserDirect()?.run { this.isUserLoggedIn() } ?: false
        )
    }

    private fun getServerTime(result: (serverTime: ServerTime) -> Unit) {
        viewModelScope.launch {
            // Only a Success with non-null data reaches the callback. Errors and loading results
            // are dropped, so a failed server-time call means the dependent request is never made
            // and no error is shown. Each qualifying emission invokes the callback again.
            sharedRemoteRepository.getServerTime().collectLatest {
                if (it is Result.Success) {
                    it.data?.let { serverTime -> result(serverTime) }
                }
            }
        }
    }

    private fun getProductDetail(entrySource: String) {
        // Each server time received starts its own coroutine, so the detail request runs once per
        // server-time emission.
        getServerTime { serverTime ->
            viewModelScope.launch {
                // Server time and product id are encrypted and sent as the auth token
                val data = hashMapOf(
                    "t" to serverTime.time.orEmpty(),
                    "p" to productId.value
                )
                // Serializes the map as a JSON object with keys t and p. A null time becomes an
                // empty string rather than a missing key. HashMap gives no key order, so the field
                // order in the JSON is not fixed.
                val json = JSONObject(data).toString()
                // Line breaks in the encrypted text are removed so that it fits on a single header
                // line.
                val encData = json.encryptByAES("AES_KEY_PLACEHOLDER").replace("\n", "")
                // The header value is the prefix androidtv, a space, and then the encrypted text.
                val authToken = "androidtv $encData"
                productRemoteRepository.getProductDetail(
                    id = productId.value,
                    source = entrySource,
                    authToken = authToken
                ).collectLatest { result ->
                    when (result) {
                        is Result.Success -> {
                            // A success with null data emits nothing, so isLoading keeps whatever
                            // the last Loading result set.
                            result.data?.let {
                                _uiState.emit(
                                    value = _uiState.value.copy(
                                        isLoading = false,
                                        errorMessages = null,
                                        productResponse = it
                                    )
                                )
                            }
                        }
                        is Result.Error -> {
                            // Every error shows the same load message with a new random id, so
                            // repeated errors still differ from the previous state.
                            // isProductLocked is true only for code 423 whose message contains
                            // "locked". For example, 423 with "content locked" gives true, while
                            // 423 with other text or 500 with "locked" gives null, which also
                            // clears an earlier true.
                            _uiState.emit(
                                value = _uiState.value.copy(
                                    isLoading = false,
                                    errorMessages = ErrorMessage(
                                        id = UUID.randomUUID().mostSignificantBits,
                                        message = R.string.load_product_detail_error
                                    ),
                                    isProductLocked = if (result.errorCode == 423 && result.message?.contains(
                                            "locked"
                                        ) == true
                                    ) {
                                        true
                                    } else {
                                        null
                                    }
                                )
                            )
                        }
                        is Result.Loading -> {
                            // Loading clears any shown error while a request is in flight.
                            _uiState.emit(
                                value = _uiState.value.copy(
                                    isLoading = result.isLoading,
                                    errorMessages = null
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shares isLoading and errorMessages with the detail request, so whichever request finishes
     * last decides the loading flag. A failure here shows the same product-detail error text.
     */
    private fun getRelatedProduct() {
        viewModelScope.launch {
            productRemoteRepository.getRelatedProduct(
                productId = productId.value
            ).collectLatest { result ->
                when (result) {
                    is Result.Success -> {
                        result.data?.let {
                            _uiState.emit(
                                value = _uiState.value.copy(
                                    isLoading = false,
                                    errorMessages = null,
                                    relatedProducts = it,
                                )
                            )
                        }
                    }
                    is Result.Error -> {
                        _uiState.emit(
                            value = _uiState.value.copy(
                                isLoading = false,
                                errorMessages = ErrorMessage(
                                    id = UUID.randomUUID().mostSignificantBits,
                                    message = R.string.load_product_detail_error
                                )
                            )
                        )
                    }
                    is Result.Loading -> {
                        _uiState.emit(
                            value = _uiState.value.copy(
                                isLoading = result.isLoading,
                                errorMessages = null
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Sends a comment carrying only score 5 as a like; score 2 below is the dislike. These calls
     * always set the two flags as a pair, so they never both end up true through them.
     */
    private fun setLikeProduct() {
        val request = SendCommentRequest(
            score = 5
        )
        viewModelScope.launch {
            productRemoteRepository.sendComment(
                productId = productId.value,
                request = request
            ).collectLatest {
                // Errors and loading results are ignored, so a failed like leaves the flags
                // unchanged and shows no message.
                if (it is Result.Success && it.data != null) {
                    _uiState.emit(
                        value = _uiState.value.copy(
                            isProductLiked = true,
                            isProductDisliked = false
                        )
                    )
                }
            }
        }
    }

    private fun setDislikeProduct() {
        val request = SendCommentRequest(
            score = 2
        )
        viewModelScope.launch {
            productRemoteRepository.sendComment(
                productId = productId.value,
                request = request
            ).collectLatest {
                if (it is Result.Success && it.data != null) {
                    _uiState.emit(
                        value = _uiState.value.copy(
                            isProductDisliked = true,
                            isProductLiked = false
                        )
                    )
                }
            }
        }
    }

    /**
     * Only a successful non-null reply sets the flag. The state is not changed before the call, so
     * the UI updates only after the server confirms.
     */
    private fun setBookmark() {
        viewModelScope.launch {
            productRemoteRepository.setBookmark(productId = productId.value)
                .collectLatest {
                    if (it is Result.Success && it.data != null) {
                        _uiState.emit(
                            value = _uiState.value.copy(
                                isProductBookmarked = true
                            )
                        )
                    }
                }
        }
    }

    private fun removeBookmark() {
        viewModelScope.launch {
            productRemoteRepository.removeBookmark(productId = productId.value)
                .collectLatest {
                    if (it is Result.Success && it.data != null) {
                        _uiState.emit(
                            value = _uiState.value.copy(
                                isProductBookmarked = false
                            )
                        )
                    }
                }
        }
    }

    /**
     * On success, marks the product as locked. This is the same flag the detail request sets on a
     * 423 lock error, and ClearIsLockedProduct resets it.
     */
    private fun lockProduct() {
        viewModelScope.launch {
            productRemoteRepository.lockProduct(
                productId = productId.value
            ).collectLatest { result ->
                when (result) {
                    is Result.Success -> {
                        result.data?.let {
                            _uiState.emit(
                                value = _uiState.value.copy(
                                    isLoading = false,
                                    errorMessages = null,
                                    isProductLocked = true
                                )
                            )
                        }
                    }
                    is Result.Error -> {
                        _uiState.emit(
                            value = _uiState.value.copy(
                                isLoading = false,
                                errorMessages = ErrorMessage(
                                    id = UUID.randomUUID().mostSignificantBits,
                                    message = R.string.load_product_detail_error
                                )
                            )
                        )
                    }
                    is Result.Loading -> {
                        _uiState.emit(
                            value = _uiState.value.copy(
                                isLoading = result.isLoading,
                                errorMessages = null
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * flatMapLatest builds a new Pager for each product id and drops the one for the previous id.
     * The initial -1 also gets a pager. cachedIn on the whole flow keeps the loaded pages in
     * viewModelScope, so collectors that come back after a config change reuse them.
     */
    private val commentsFlow: Flow<PagingData<Comment>> =
        productId.flatMapLatest {
            // Pages hold 20 comments.
            Pager(
                config = PagingConfig(
                    pageSize = 20
                ),
                pagingSourceFactory = {
                    CommentPagingSource(
                        api = apiService,
                        productId = it,
                    )
                }
            ).flow
        }.cachedIn(viewModelScope)

    /**
     * Returns the same cached flow on every call, so all collectors share the pages loaded for the
     * current id.
     */
    fun getCommentsFlow(): Flow<PagingData<Comment>> = commentsFlow
}
