/*
 * Keeps the guide screen's link list and fills it when a GetLinkgProducts event arrives. onEvent
 * sends the event to getLinkgProducts, which collects the repository flow in viewModelScope and
 * publishes successful results through linkgLinks.
 */
package com.tallenex.digitoon.tv.features.guide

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
class GuideViewModel @Inject constructor(
    private val productRemoteRepository: ProductRemoteRepository,
) : ViewModel() {

    private val _linkgLinks = MutableStateFlow<List<CustomLink>>(emptyList())
    val linkgLinks: StateFlow<List<CustomLink>> = _linkgLinks

    fun onEvent(event: GuideEvent) {
        when (event) {
            is GuideEvent.GetLinkgProducts -> getLinkgProducts(event.body)
        }
    }

    private fun getLinkgProducts(body: CustomVideo) {
        viewModelScope.launch {
            productRemoteRepository.getCustomVideoLink(body).collectLatest { result ->
                if (result is Result.Success){
                    // Only Success results replace the list, and a null payload becomes an empty
                    // list. Any other result leaves the previous list as it was.
                    _linkgLinks.emit(result.data ?: emptyList())
                }
            }
        }
    }
}
