/*
 * Backs the profile screen: onEvent dispatches each event to a loader that collects a repository
 * flow of Result values and folds every emission into one shared ProfileUiState, while watch
 * history is paged separately through Pager. The four remote loaders copy the current state and
 * change only their own data field plus isLoading and errorMessage. Because they share that one
 * loading flag and one error slot, whichever loader emits last decides what the screen shows. All
 * coroutines run in viewModelScope and are cancelled with the view model.
 */
package com.tallenex.digitoon.tv.features.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository
import com.tallenex.digitoon.core.data.repository.remote.ProfileRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.UserRemoteRepository
import com.tallenex.digitoon.tv.features.profile.paging.WatchHistoryPagingSource
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userLocalRepository: UserLocalRepository,
    private val userRemoteRepository: UserRemoteRepository,
    private val profileRemoteRepository: ProfileRemoteRepository,
    private val apiService: ApiService,
) : ViewModel() {

    /**
     * Only this class writes the state; callers read it through uiState, which is typed as
     * StateFlow.
     */
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState

    /**
     * The factory builds a new WatchHistoryPagingSource for every load or invalidation.
     * initialLoadSize is set to 10, so the first request equals one page instead of Paging's
     * default of three pages. cachedIn keeps loaded pages for the life of viewModelScope, so new
     * collectors reuse them instead of reloading.
     */
    val watchHistoryFlow: Flow<PagingData<Product>> = Pager(
        config = PagingConfig(pageSize = 10, initialLoadSize = 10),
        pagingSourceFactory = { WatchHistoryPagingSource(apiService) }
    ).flow.cachedIn(viewModelScope)

    /**
     * Events that return a value (GetLocalUser, Logout) answer through callbacks carried in the
     * event, while the remote loaders report only through uiState.
     */
    fun onEvent(event: ProfileEvent) {
        when (event) {
            is ProfileEvent.GetLocalUser -> {
                // The callback runs synchronously on the caller's thread, because getLocalUser
                // launches no coroutine.
                getLocalUser {
                    event.callback(it)
                }
            }

            is ProfileEvent.GetProfile -> {
                getProfile()
            }

            is ProfileEvent.GetSubscriptions -> {
                getUserActiveSubscriptions()
            }

            is ProfileEvent.GetRecommendationProduct -> {
                getRecommendationProduct()
            }

            is ProfileEvent.GetBookmarkedProducts -> {
                getBookmarkedProducts()
            }

            is ProfileEvent.Logout -> {
                logout(event.onDone)
            }

        }
    }

    /**
     * Reads the stored user directly and invokes onLoaded before returning; the value is null when
     * no user is saved.
     */
    private fun getLocalUser(onLoaded: (UserEntity?) -> Unit) {
        onLoaded(userLocalRepository.getUserDirect())
    }

    /**
     * The read happens on the calling thread, and the save and onDone happen inside the launched
     * coroutine.
     */
    private fun logout(onDone: () -> Unit) {
        getLocalUser { user ->
            viewModelScope.launch {
                // Logout clears only the session fields (token and refresh token) and keeps
                // the rest of the stored user. When no user is stored, a blank UserEntity is
                // saved, so a record always exists after logout.
                val updateUser = (user ?: UserEntity()).copy(token = "", refreshToken = "")
                userLocalRepository.saveUser(updateUser)
                // onDone runs only after saveUser returns, so whatever it triggers sees the
                // cleared tokens.
                onDone()
            }
        }
    }

    private fun getProfile() {
        viewModelScope.launch {
            // Each GetProfile event launches another collector, so repeated events run in
            // parallel. With collectLatest, a new emission cancels the previous handler if that
            // handler is still suspended in emit.
            userRemoteRepository.getProfile().collectLatest {
                when (it) {
                    is Result.Error -> {
                        // Any error replaces the message with the fixed profile_load_error string.
                        // A fresh random id is generated each time, so two consecutive errors
                        // still carry different ids.
                        _uiState.emit(
                            _uiState.value.copy(
                                isLoading = false,
                                errorMessage = ErrorMessage(
                                    UUID.randomUUID().mostSignificantBits,
                                    R.string.profile_load_error
                                )
                            )
                        )
                    }

                    is Result.Loading -> {
                        // Loading always clears a previous error. isLoading copies the flag
                        // carried by the Result, so a Loading(false) emission also stops the
                        // indicator.
                        _uiState.emit(_uiState.value.copy(isLoading = it.isLoading, errorMessage = null))
                    }

                    is Result.Success -> {
                        // A Success with null data emits nothing, so isLoading stays at whatever
                        // the last Loading set.
                        it.data?.let { profile ->
                            _uiState.emit(
                                _uiState.value.copy(isLoading = false, errorMessage = null, profile = profile)
                            )
                        }

                    }
                }
            }
        }

    }

    /**
     * Same flow handling as getProfile, but a success fills subscriptions.
     */
    private fun getUserActiveSubscriptions() {
        viewModelScope.launch {
            userRemoteRepository.getUserActiveSubscriptions().collectLatest {
                when (it) {
                    is Result.Error -> {
                        _uiState.emit(
                            _uiState.value.copy(
                                isLoading = false,
                                errorMessage = ErrorMessage(
                                    UUID.randomUUID().mostSignificantBits,
                                    R.string.profile_load_error
                                )
                            )
                        )
                    }

                    is Result.Loading -> {
                        _uiState.emit(_uiState.value.copy(isLoading = it.isLoading, errorMessage = null))
                    }

                    is Result.Success -> {
                        // Same null rule as the profile loader: a null payload leaves the previous
                        // subscriptions and loading flag untouched.
                        it.data?.let { data ->
                            _uiState.emit(
                                _uiState.value.copy(isLoading = false, errorMessage = null, subscriptions = data)
                            )
                        }

                    }
                }
            }
        }
    }

    /**
     * Same pattern, but reads from profileRemoteRepository and fills recommendationProducts.
     */
    private fun getRecommendationProduct() {
        viewModelScope.launch {
            profileRemoteRepository.getRecommendationProduct().collectLatest {
                when (it) {
                    is Result.Error -> {
                        _uiState.emit(
                            _uiState.value.copy(
                                isLoading = false,
                                errorMessage = ErrorMessage(
                                    UUID.randomUUID().mostSignificantBits,
                                    R.string.profile_load_error
                                )
                            )
                        )
                    }

                    is Result.Loading -> {
                        _uiState.emit(_uiState.value.copy(isLoading = it.isLoading, errorMessage = null))
                    }

                    is Result.Success -> {
                        // A failure here also overwrites errorMessage, which can hide an error set
                        // by another loader.
                        it.data?.let { data ->
                            _uiState.emit(
                                _uiState.value.copy(isLoading = false, errorMessage = null, recommendationProducts = data)
                            )
                        }

                    }
                }
            }
        }
    }


    /**
     * Same pattern, but a success fills bookmarkedProducts.
     */
    private fun getBookmarkedProducts() {
        viewModelScope.launch {
            profileRemoteRepository.getBookmarkedProducts().collectLatest {
                when (it) {
                    is Result.Error -> {
                        _uiState.emit(
                            _uiState.value.copy(
                                isLoading = false,
                                errorMessage = ErrorMessage(
                                    UUID.randomUUID().mostSignificantBits,
                                    R.string.profile_load_error
                                )
                            )
                        )
                    }

                    is Result.Loading -> {
                        _uiState.emit(_uiState.value.copy(isLoading = it.isLoading, errorMessage = null))
                    }

                    is Result.Success -> {
                        // Only a non-null payload updates the state; it also clears any error left
                        // by another loader.
                        it.data?.let { data ->
                            _uiState.emit(
                                _uiState.value.copy(isLoading = false, errorMessage = null, bookmarkedProducts = data)
                            )
                        }

                    }
                }
            }
        }
    }

}
