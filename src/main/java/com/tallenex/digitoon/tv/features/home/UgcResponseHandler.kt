/*
 * Appends each page of UGC results to the shared list and records the next-page URL; when next is
 * null, the previously stored URL stays.
 */
package com.tallenex.digitoon.tv.features.home

import androidx.compose.runtime.MutableState

import com.tallenex.digitoon.core.data.model.Ugc
import com.tallenex.digitoon.core.data.model.UgcResponse

class UgcResponseHandler(
    private val ugcItemsState: MutableState<List<Ugc>>,
    private val nextPageUrlState: MutableState<String?>
): (UgcResponse) -> Unit {
    override fun invoke(response: UgcResponse) {
        ugcItemsState.value += response.results
        val next = response.next ?: return
        nextPageUrlState.value = next
    }
}
