package com.tallenex.digitoon.tv.features.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

import com.tallenex.digitoon.tv.common.loading.Loading

/**
 * The row shown while the home page loads: the loading indicator over the list's whole viewport.
 */
@Composable
internal fun TvLazyListItemScope.LoadingItemContent() {
    // fillParentMaxSize sizes this item to the list's whole viewport, not just to its own content.
    Loading(modifier = Modifier.fillParentMaxSize())
}
