/*
 * Serves UGC items by index from shared Compose state, and scrolls the TV row to each item it
 * hands out.
 */
package com.tallenex.digitoon.tv.features.home

import androidx.compose.runtime.MutableState
import androidx.tv.foundation.lazy.list.TvLazyListState

import com.tallenex.digitoon.core.data.model.Ugc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UgcListRowProvider(
    private val ugcItemsState: MutableState<List<Ugc>>,
    private val coroutineScope: CoroutineScope,
    private val lazyRowState: TvLazyListState,
) : UgcProvider {

    override fun hasUgc(index: Int) = ugcItemsState.value.getOrNull(index) != null

    /**
     * The scroll is launched but not awaited, so the item returns before scrolling finishes. An
     * out-of-range index still launches a scroll but returns null.
     */
    override fun provideUgc(index: Int): Ugc? {
        // Scroll the list to the requested item while handing it out
        coroutineScope.launch {
            lazyRowState.scrollToItem(index)
        }
        return ugcItemsState.value.getOrNull(index)
    }
}
