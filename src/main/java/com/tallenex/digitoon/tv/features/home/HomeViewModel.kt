/*
 * Backs the home screen with a paged, cached stream of home items and a dispatcher that turns each
 * HomeEvent into a repository call. Results go back through the callbacks carried by the events,
 * not through observable state. Sending a cached playback log clears that cache only after the
 * send succeeds.
 */
package com.tallenex.digitoon.tv.features.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.data.model.Homeitem
import com.tallenex.digitoon.core.data.model.UgcResponse
import com.tallenex.digitoon.core.data.repository.local.PlayerLocalRepository
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository
import com.tallenex.digitoon.core.data.repository.remote.PlayerRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.UgcRemoteRepository
import com.tallenex.digitoon.tv.features.home.paging.HomePagingSource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val apiService: ApiService,
    private val userLocalRepository: UserLocalRepository,
    private val ugcRemoteRepository: UgcRemoteRepository,
    private val playerLocalRepository: PlayerLocalRepository,
    private val playerRemoteRepository: PlayerRemoteRepository
) : ViewModel() {

    /**
     * Each time paging is invalidated the Pager creates a fresh HomePagingSource with the
     * arguments 0, 0 and loads 20 items per page; cachedIn keeps loaded pages in viewModelScope,
     * so a collector that reattaches, for example after a configuration change, reuses them.
     */
    val homeItemsFlow: Flow<PagingData<Homeitem>> = Pager(
        config = PagingConfig(
            pageSize = 20
        ),
        pagingSourceFactory = { HomePagingSource(apiService, 0, 0) }
    ).flow
        .cachedIn(viewModelScope)

    fun onEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.GetLocalUser -> getLocalUser(event.onLoaded)
            is HomeEvent.GetUgcList -> getUgcList(event.url, event.onLoaded)
            is HomeEvent.SetUgcLike -> setUgcLike(event.id)
            is HomeEvent.DeleteUgcLike -> deleteUgcLike(event.id)
            is HomeEvent.GetAvlogCache -> getAvlogCache(event.callback)
            is HomeEvent.SendAvlog -> sendAvLog(event.fileId, event.avlogFile)
        }
    }

    private fun getLocalUser(onLoaded: (UserEntity?) -> Unit) {
        // Calls onLoaded right away on the caller's thread, with no coroutine, passing whatever
        // getUserDirect returns, possibly null.
        onLoaded(userLocalRepository.getUserDirect())
    }

    private fun getUgcList(
        url: String,
        onLoaded: (UgcResponse) -> Unit
    ): Job = viewModelScope.launch {
        viewModelScope.launch {
            // collectLatest runs for every emission, so onLoaded can fire more than once if the
            // flow emits several successes.
            ugcRemoteRepository.getUgcList(url)
                .collectLatest {
                    when (it) {
                        is Result.Success -> {
                            // Only a Success with non-null data reaches onLoaded; null data and
                            // every other Result are dropped without telling the caller.
                            val response = it.data ?: return@collectLatest
                            onLoaded(response)
                        }

                        else -> Unit
                    }
                }
        }
    }

    private fun setUgcLike(id: Int) {
        viewModelScope.launch {
            // The result is not passed on; the caller gets no callback for a like or unlike.
            ugcRemoteRepository.setUgcLike(id).collectLatest {
            }
        }
    }

    private fun deleteUgcLike(id: Int) {
        viewModelScope.launch {
            // The flow is collected only so the request runs; its result is ignored, as in
            // setUgcLike.
            ugcRemoteRepository.deleteUgcLike(id).collectLatest {
            }
        }
    }

    private fun getAvlogCache(callback: (AvlogFile?) -> Unit) {
        viewModelScope.launch {
            // first() reads the current cached value once and stops collecting; the callback runs
            // inside the coroutine and may receive null.
            callback(playerLocalRepository.avlogCache.first())
        }
    }

    private fun sendAvLog(fileId: Int, avlogFile: AvlogFile) {
        viewModelScope.launch {
            playerRemoteRepository.sendAvLog(fileId, avlogFile)
                .collectLatest { result ->
                    when (result) {
                        is Result.Success -> {
                            // The cache is kept on any non-success result, so a later
                            // GetAvlogCache can return the same log to be sent again.
                            playerLocalRepository.clearAvlogCache()
                        }

                        else -> Unit
                    }
                }
        }
    }
}
