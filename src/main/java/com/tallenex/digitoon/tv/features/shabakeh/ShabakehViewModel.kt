/*
 * Loads links for the shabakeh screen from the remote product repository: a GetLinkgProducts event
 * passes its CustomVideo body to getCustomVideoLink, and each Success from the returned flow
 * replaces the list exposed through linkgLinks.
 */
package com.tallenex.digitoon.tv.features.shabakeh

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.CustomLink
import com.tallenex.digitoon.core.data.model.CustomVideo
import com.tallenex.digitoon.core.data.repository.remote.ProductRemoteRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

@HiltViewModel
class ShabakehViewModel @Inject constructor(
    private val productRemoteRepository: ProductRemoteRepository
) : ViewModel() {

    /**
     * Starts empty, so collectors see no links until a Success arrives.
     */
    private val _linkgLinks = MutableStateFlow<List<CustomLink>>(emptyList())
    val linkgLinks: StateFlow<List<CustomLink>> = _linkgLinks

    fun onEvent(event: ShabakehEvent) {
        when (event) {
            is ShabakehEvent.GetLinkgProducts -> {
                getLinkgProducts(event.body)
            }

        }
    }

    private fun getLinkgProducts(body: CustomVideo) {
        // Each event launches a separate collector, so overlapping requests can each overwrite the
        // list.
        viewModelScope.launch {
            val flow = productRemoteRepository.getCustomVideoLink(body)
            flow.collectLatest {
                // Other Result types leave the last list untouched, and a Success with null data
                // becomes an empty list.
                when (it) {
                    is Result.Success -> {
                       _linkgLinks.emit(it.data ?: emptyList())
                    }
                    else -> {}
                }
            }
        }
    }
}
