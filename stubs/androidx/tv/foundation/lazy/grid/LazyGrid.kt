// Stands in for the lazy grids of androidx.tv:tv-foundation (TvLazyVerticalGrid, TvGridCells,
// TvLazyGridState and the items helper), which the package registry does not serve. They are
// androidx.compose.foundation's LazyVerticalGrid, GridCells and LazyGridState, with the tv pivot
// behaviour (PivotOffsets) supplied through LocalBringIntoViewSpec.
@file:OptIn(ExperimentalFoundationApi::class)

package androidx.tv.foundation.lazy.grid

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.LocalBringIntoViewSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.PivotBringIntoViewSpec
import androidx.tv.foundation.PivotOffsets

/** Scroll position and layout of a tv lazy grid (a foundation LazyGridState). */
typealias TvLazyGridState = LazyGridState

/** Receiver of the content block of [TvLazyVerticalGrid]. */
typealias TvLazyGridScope = LazyGridScope

/** Receiver of one grid item's content. */
typealias TvLazyGridItemScope = LazyGridItemScope

/** How a tv grid splits its cross axis into cells. */
@Stable
sealed interface TvGridCells {
    /** The foundation GridCells that do the sizing. */
    val gridCells: GridCells

    /** [count] cells of equal size. */
    class Fixed(private val count: Int) : TvGridCells {
        init {
            require(count > 0) { "Provided count $count should be larger than zero" }
        }

        /**
         * TvGridCells here has only Fixed. tv-foundation's TvGridCells also has Adaptive.
         */
        override val gridCells: GridCells = GridCells.Fixed(count)

        override fun equals(other: Any?): Boolean = other is Fixed && count == other.count

        override fun hashCode(): Int = -count
    }
}

/** A grid state remembered across recompositions and saved with the instance state. */
@Composable
fun rememberTvLazyGridState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0
): TvLazyGridState = rememberLazyGridState(initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset)

/** A vertically scrolling grid that composes only its visible items. */
@Composable
fun TvLazyVerticalGrid(
    columns: TvGridCells,
    modifier: Modifier = Modifier,
    state: TvLazyGridState = rememberTvLazyGridState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical = if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    userScrollEnabled: Boolean = true,
    pivotOffsets: PivotOffsets = PivotOffsets(),
    content: TvLazyGridScope.() -> Unit
) {
    val spec = remember(pivotOffsets) { PivotBringIntoViewSpec(pivotOffsets) }
    CompositionLocalProvider(LocalBringIntoViewSpec provides spec) {
        LazyVerticalGrid(
            columns = columns.gridCells,
            modifier = modifier,
            state = state,
            contentPadding = contentPadding,
            reverseLayout = reverseLayout,
            verticalArrangement = verticalArrangement,
            horizontalArrangement = horizontalArrangement,
            userScrollEnabled = userScrollEnabled,
            content = content,
        )
    }
}

/** Adds one grid item per element of [items]. */
inline fun <T> TvLazyGridScope.items(
    items: List<T>,
    noinline key: ((item: T) -> Any)? = null,
    noinline span: (LazyGridItemSpanScope.(item: T) -> GridItemSpan)? = null,
    noinline contentType: (item: T) -> Any? = { null },
    crossinline itemContent: @Composable TvLazyGridItemScope.(item: T) -> Unit
) = items(
    count = items.size,
    key = if (key != null) { index: Int -> key(items[index]) } else null,
    span = if (span != null) { index: Int -> span(items[index]) } else null,
    contentType = { index: Int -> contentType(items[index]) },
) { index ->
    itemContent(items[index])
}
