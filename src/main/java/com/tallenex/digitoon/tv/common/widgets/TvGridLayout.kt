/*
 * Shows items as a vertically scrolling column of horizontally scrolling rows, each row holding up
 * to itemsPerRow items drawn by itemContent.
 */
package com.tallenex.digitoon.tv.common.widgets

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items

/**
 * itemsPerRow must be positive, since chunked throws otherwise; seven items with three per row
 * give rows of 3, 3 and 1, and an empty list gives no rows.
 */
@Composable
fun <T> TvGridLayout(
    items: List<T>,
    itemsPerRow: Int,
    itemContent: @Composable (T) -> Unit
) {
    // Split the items into rows of itemsPerRow each
    val chunkedItems = items.chunked(itemsPerRow)

    TvLazyColumn(modifier = Modifier.fillMaxSize()) {
        items(chunkedItems) { rowItems ->
            TvLazyRow {
                items(rowItems) { item ->
                    itemContent(item)
                }
            }
        }
    }
}
