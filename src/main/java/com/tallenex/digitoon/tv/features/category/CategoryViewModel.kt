/*
 * Holds the state for a category screen: lists of categories fetched from a remote repository,
 * plus a paged stream of products for one category. Events passed to onEvent start a repository
 * fetch, and each Result it emits is copied into a single state object. The selected category id
 * lives in the saved state, so it survives process recreation. Changing it through setCategoryId
 * rebuilds the product pager. Until setCategoryId is called, the pager runs with the default id of
 * -1.
 */
package com.tallenex.digitoon.tv.features.category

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
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.data.repository.remote.CategoryRemoteRepository
import com.tallenex.digitoon.tv.features.category.paging.CategoryProductPagingSource
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

// Key under which the selected category id is kept in the saved state
private const val SAVED_STATE_HANDLE_KEY_STATE = "CategoryViewModel.uiState"

@HiltViewModel
class CategoryViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val categoryRemoteRepository: CategoryRemoteRepository,
    private val apiService: ApiService
) : ViewModel() {

    /**
     * Both fetch paths update this by copying the current value, so each update keeps the fields
     * it does not touch.
     */
    private val _uiState = MutableStateFlow(CategoryUiState())
    val uiState: StateFlow<CategoryUiState> = _uiState

    /**
     * Emits -1 until a category id has been stored under the key.
     */
    private val categoryId = savedStateHandle.getStateFlow(SAVED_STATE_HANDLE_KEY_STATE, -1)

    /**
     * flatMapLatest cancels the previous pager's flow whenever the id changes. cachedIn keeps the
     * loaded pages across collector restarts, but only for the current id. A new id starts from an
     * empty cache.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val categoryProducts: Flow<PagingData<Product>> = categoryId
        .flatMapLatest { categoryId ->
            Pager(PagingConfig(20)) {
                CategoryProductPagingSource(apiService, categoryId)
            }.flow.cachedIn(viewModelScope)
        }

    fun setCategoryId(categoryId: Int) {
        // Writing here pushes the value into the categoryId flow. Because StateFlow skips equal
        // values, calling setCategoryId(5) twice builds only one Pager.
        savedStateHandle[SAVED_STATE_HANDLE_KEY_STATE] = categoryId
    }

    fun onEvent(event: CategoryEvent) {
        when (event) {
            is CategoryEvent.GetRootCategory -> {
                // Called without an argument, so it fetches with ROOT_CATEGORY_ID (0).
                getRootCategories()
            }

            is CategoryEvent.GetCategories -> {
                getCategories(event.categoryId)
            }
        }
    }

    private fun getRootCategories(categoryId: Int = ROOT_CATEGORY_ID) {
        viewModelScope.launch {
            // Each call launches its own collection, and earlier collections keep running. Results
            // from overlapping calls are written to the state in the order they arrive.
            categoryRemoteRepository.getCategoriesList(categoryId).collectLatest { result ->
                when (result) {
                    is Result.Success -> {
                        // A Success with null data emits nothing, so isLoading keeps whatever
                        // value the last Loading result set.
                        result.data?.let {
                            _uiState.emit(
                                _uiState.value.copy(
                                    isLoading = false,
                                    error = null,
                                    rootCategories = it
                                )
                            )
                        }
                    }

                    is Result.Error -> {
                        // A random id makes each error state unequal to the previous one, even
                        // when the message is the same. That way StateFlow still emits repeated
                        // failures.
                        _uiState.emit(
                            _uiState.value.copy(
                                isLoading = false,
                                error = ErrorMessage(
                                    id = UUID.randomUUID().mostSignificantBits,
                                    message = R.string.category_list_error
                                ),
                                rootCategories = null
                            )
                        )
                    }

                    is Result.Loading -> {
                        // Loading clears any earlier error and root list, so the screen does not
                        // show stale data while the request runs.
                        _uiState.emit(
                            _uiState.value.copy(
                                isLoading = result.isLoading,
                                error = null,
                                rootCategories = null
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Same flow as getRootCategories, but it writes only the categories field. rootCategories is
     * left as it was, while isLoading and error are shared with the root fetch.
     */
    private fun getCategories(categoryId: Int) {
        viewModelScope.launch {
            categoryRemoteRepository.getCategoriesList(categoryId).collectLatest { result ->
                when (result) {
                    is Result.Success -> {
                        result.data?.let {
                            _uiState.emit(
                                _uiState.value.copy(
                                    isLoading = false,
                                    error = null,
                                    categories = it
                                )
                            )
                        }
                    }

                    is Result.Error -> {
                        _uiState.emit(
                            _uiState.value.copy(
                                isLoading = false,
                                error = ErrorMessage(
                                    id = UUID.randomUUID().mostSignificantBits,
                                    message = R.string.category_list_error
                                ),
                                categories = null
                            )
                        )
                    }

                    is Result.Loading -> {
                        _uiState.emit(
                            _uiState.value.copy(
                                isLoading = result.isLoading,
                                error = null,
                                categories = null
                            )
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val CARTOON_CATEGORY_ID = 69
        /**
         * Default id used when root categories are requested.
         */
        const val ROOT_CATEGORY_ID = 0
    }

}
