/*
 * Carries out the SharedEvents that screens send: it fetches the server time for a callback and
 * writes watch history to DataStore. It also reads back the latest stored watch history. Both
 * events run in viewModelScope, so their work stops when the ViewModel is cleared.
 */
package com.tallenex.digitoon.core.shared

import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.Config
import com.tallenex.digitoon.core.data.model.WatchHistory
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository
import com.tallenex.digitoon.core.data.repository.remote.SharedRemoteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The activity-wide ViewModel that screens reach through SharedEvent.
 */
@HiltViewModel
class SharedViewModel @Inject constructor(
    private val sharedRemoteRepository: SharedRemoteRepository,
    private val userLocalRepository: UserLocalRepository,
    private val watchHistory: DataStore<WatchHistory>,
    private val appConfig: DataStore<Config>,
) : ViewModel() {

    /** Where the player was last left (the player stores it and clears it at the end); -1 ids when none. */
    suspend fun storedWatchHistory(): WatchHistory = watchHistory.data.first()

    fun onEvent(event: SharedEvent) {
        when (event) {
            is SharedEvent.GetServerTime -> viewModelScope.launch {
                // collectLatest cancels handling of an older emission when a newer one arrives.
                // Only a Success with non-null data reaches the callback, and any other result is
                // dropped without a sign.
                sharedRemoteRepository.getServerTime().collectLatest { result ->
                    if (result is Result.Success) result.data?.let(event.callback)
                }
            }

            is SharedEvent.StoreWatchHistory -> viewModelScope.launch {
                // The stored value is replaced whole, whatever it held before; DataStore runs
                // these updates one after another.
                watchHistory.updateData { event.watchHistory }
            }
        }
    }
}
