// Stands in for the lazy lists of androidx.tv:tv-foundation (TvLazyRow, TvLazyColumn, their
// scopes and state, and the items/item helpers), which the package registry does not serve. They
// are androidx.compose.foundation's LazyRow/LazyColumn, LazyListState and scopes, with the tv
// pivot behaviour (PivotOffsets) supplied through LocalBringIntoViewSpec.
@file:OptIn(ExperimentalFoundationApi::class)

package androidx.tv.foundation.lazy.list

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotBringIntoViewSpec
import androidx.tv.foundation.PivotOffsets

/** Scroll position and layout of a tv lazy list (a foundation LazyListState). */
typealias TvLazyListState = LazyListState

/** Receiver of the content block of [TvLazyRow] and [TvLazyColumn]. */
typealias TvLazyListScope = LazyListScope

/** Receiver of one item's content; gives fillParentMaxSize and its kin. */
typealias TvLazyListItemScope = LazyItemScope

/** A list state remembered across recompositions and saved with the instance state. */
@Composable
fun rememberTvLazyListState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0
): TvLazyListState = rememberLazyListState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset)

/** A horizontally scrolling list that composes only its visible items. */
@Composable
fun TvLazyRow(
    modifier: Modifier = Modifier,
    state: TvLazyListState = rememberTvLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    horizontalArrangement: Arrangement.Horizontal = if (!reverseLayout) Arrangement.Start else Arrangement.End,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    userScrollEnabled: Boolean = true,
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyListScope.() -> Unit
) {
    val spec = remember(pivotOffsets) { PivotBringIntoViewSpec(pivotOffsets) }
    CompositionLocalProvider(LocalBringIntoViewSpec provides spec) {
        LazyRow(
            modifier = modifier,
            state = state,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = verticalAlignment,
            userScrollEnabled = userScrollEnabled,
            content = content,
        )
    }
}

/** A vertically scrolling list that composes only its visible items. */
@Composable
fun TvLazyColumn(
    modifier: Modifier = Modifier,
    state: TvLazyListState = rememberTvLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    userScrollEnabled: Boolean = true,
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyListScope.() -> Unit
) {
    val spec = remember(pivotOffsets) { PivotBringIntoViewSpec(pivotOffsets) }
    CompositionLocalProvider(LocalBringIntoViewSpec provides spec) {
        LazyColumn(
            modifier = modifier,
            state = state,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalAlignment = horizontalAlignment,
            userScrollEnabled = userScrollEnabled,
            content = content,
        )
    }
}

/** Adds one item; the scope's own item() does the work. */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun TvLazyListScope.item(
    key: Any? = null,
    contentType: Any? = null,
    content: @Composable TvLazyListItemScope.() -> Unit
) = item(key = key, contentType = contentType, content = content)

/** Adds one item per element of [items]. */
inline fun <T> TvLazyListScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    noinline contentType: (item: T) -> Any? = { null },
    crossinline itemContent: @Composable TvLazyListItemScope.(item: T) -> Unit
) = items(
    count = items.size,
    key = if (key != null) { index: Int -> key(items[index]) } else null,
    contentType = { index: Int -> contentType(items[index]) },
) { index ->
    itemContent(items[index])
}
