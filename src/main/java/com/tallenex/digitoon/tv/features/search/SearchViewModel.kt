/*
 * Backs the TV search screen by turning a query kept in SavedStateHandle into a debounced stream
 * of paged product results and by sending UI events to coroutine handlers that fill a shared
 * SearchUiState. Each handler copies the current state and replaces only its own fields, so
 * results from the history, top search and last-search loaders sit side by side. A clear of the
 * history is remembered as a job that the next history read waits for, which keeps a
 * clear-then-read sequence in order. The query survives recreation because it lives in saved
 * state.
 */
package com.tallenex.digitoon.tv.features.search

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tallenex.digitoon.core.data.datasource.local.database.searchhistory.SearchHistoryEntity
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.data.repository.local.SearchHistoryLocalRepository
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository
import com.tallenex.digitoon.core.data.repository.remote.SearchRemoteRepository
import com.tallenex.digitoon.tv.features.search.paging.SearchPagingSource
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * FlowPreview covers debounce and ExperimentalCoroutinesApi covers transformLatest below.
 */
@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
@HiltViewModel
class SearchViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val searchRemoteRepository: SearchRemoteRepository,
    private val searchHistoryLocalRepository: SearchHistoryLocalRepository,
    private val userLocalRepository: UserLocalRepository,
    private val apiService : ApiService
) : ViewModel() {
    /**
     * Every handler reads value, copies it and emits, so a field set by one loader stays until
     * another handler overwrites it.
     */
    private val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState

    /**
     * Uses the same key that setSearchQuery writes and starts empty; as a StateFlow it skips a
     * value equal to the current one, so setting the same query again starts no new search.
     */
    val searchQuery = savedStateHandle.getStateFlow(
        "SearchViewModel.uiState",
        ""
    )

    /**
     * Typing "c", "ca" and "cat" within 500 ms yields one search for "cat"; transformLatest then
     * cancels the previous query's pager when a newer query passes the debounce.
     */
    val productsSearchResults: Flow<PagingData<Product>> = searchQuery
        .debounce(500.milliseconds)
        .transformLatest { query ->
            // Only queries longer than 3 characters are saved to the history
            if (query.trim().length > 3) {
                // The untrimmed query is stored, and the insert finishes before paging starts, so
                // "  abcd " is saved while "abc" is not.
                searchHistoryLocalRepository.insert(SearchHistoryEntity(query))
            }
            // A new Pager is built per query and its factory rebuilds a SearchPagingSource for the
            // same query on each invalidation; cachedIn keeps loaded pages for new collectors
            // until the ViewModel is cleared.
            emitAll(
                Pager(
                    config = PagingConfig(pageSize = SearchPagingSource.SEARCH_PRODUCT_LIMIT_PER_PAGE, enablePlaceholders = false),
                    pagingSourceFactory = {
                        SearchPagingSource(
                            apiService = apiService,
                            tag = query,
                        )
                    }
                ).flow.cachedIn(viewModelScope)
            )
        }

    /**
     * This is the single public entry point; each branch forwards to one private handler.
     */
    fun onEvent(event: SearchEvent) {
        when (event) {
            is SearchEvent.GetLocalUser ->{
                getLocalUser(event.onLoaded)
            }
            SearchEvent.GetHistory -> {
                getSearchHistory()
            }

            SearchEvent.ClearHistory -> {
                clearSearchHistory()
            }

            SearchEvent.GetTopSearch -> {
                getTopSearch()
            }

            SearchEvent.GetUserLastSearch -> {
                getUserLastSearch()
            }
            is SearchEvent.SetSearchQuery -> {
                setSearchQuery(event.query)
            }
            is SearchEvent.SendSearchResponse -> {
                sendSearchResponse(
                    productId = event.productId,
                    keyword = event.keyword,
                    position = event.position
                )
            }
        }
    }
    /**
     * getUserDirect runs on the caller's thread with no coroutine, and onLoaded may receive null.
     */
    private fun getLocalUser(onLoaded: (UserEntity?) -> Unit) {
        onLoaded(userLocalRepository.getUserDirect())
    }
    private fun setSearchQuery(query:String){
        // Writing here is the only way searchQuery, and with it productsSearchResults, gets a new
        // value.
        savedStateHandle["SearchViewModel.uiState"] = query
    }

    private fun getSearchHistory(){
        viewModelScope.launch {
            // Room runs the delete and this read on different threads: a clear sent first ends first.
            clearJob?.join()
            _uiState.emit(_uiState.value.copy(searchHistory = searchHistoryLocalRepository.getAll()))
        }
    }
    /**
     * Only the latest clear is kept, and a newer one replaces the reference to an earlier one.
     */
    private var clearJob: Job? = null

    private fun clearSearchHistory(){
        // Storing the job lets getSearchHistory join it before reading.
        clearJob = viewModelScope.launch {
            searchHistoryLocalRepository.deleteAll()
        }
    }
    private fun getTopSearch(){
        viewModelScope.launch {
            // Each GetTopSearch event starts its own collector. collectLatest cancels handling of
            // an emission that is still running when the next one arrives.
            searchRemoteRepository.getTopSearch().collectLatest {
                when(it){
                    is Result.Error ->{
                        // Each failure gets a fresh id from the high 64 bits of a random UUID, and
                        // it also drops any earlier top-search data.
                        _uiState.emit(
                            _uiState.value.copy(
                                isLoading = false,
                                error = ErrorMessage(
                                    id = UUID.randomUUID().mostSignificantBits,
                                    message = R.string.load_search_error
                                ),
                                topSearch = null)
                        )
                    }
                    is Result.Loading ->{
                        // Loading clears the old list and error, so stale results are not shown
                        // during a reload.
                        _uiState.emit(_uiState.value.copy(isLoading = it.isLoading, topSearch = null, error = null))
                    }
                    is Result.Success ->{
                        // Success with null data emits nothing, so isLoading keeps its previous
                        // value.
                        it.data?.let {res ->
                            _uiState.emit(
                                _uiState.value.copy(
                                    isLoading = false,
                                    error = null,
                                    topSearch = res)
                            )
                        }
                    }
                }
            }
        }
    }
    private fun getUserLastSearch(){
        viewModelScope.launch {
            // Only Success is handled, so loading and errors leave userLastSearch unchanged. It
            // still resets the isLoading and error fields that top search also uses.
            searchRemoteRepository.getUserLastSearch().collectLatest {
                when(it){
                    is Result.Success ->{
                        it.data?.let {res ->
                            _uiState.emit(
                                _uiState.value.copy(
                                    isLoading = false,
                                    error = null,
                                    userLastSearch = res)
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }
    private fun sendSearchResponse(productId:Int,keyword: String?,position: Int){
        // The values the flow emits are discarded, and the coroutine only collects it to
        // completion.
        viewModelScope.launch {  searchRemoteRepository.sendSearchResponse(productId,keyword,position).collectLatest {  }}
    }

}
