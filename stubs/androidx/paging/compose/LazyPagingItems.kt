// Stands in for androidx.paging:paging-compose (LazyPagingItems, collectAsLazyPagingItems), which
// the package registry does not serve. Built on paging-common's PagingDataPresenter: the flow's
// PagingData is presented on the UI dispatcher, each presented change replaces a snapshot held in
// Compose state, reading an item with get(index) tells the presenter which row is needed (so the
// next pages load as the list scrolls), and the presenter's CombinedLoadStates reach the UI.
package androidx.paging.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.paging.CombinedLoadStates
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

/**
 * The items of a Flow<PagingData>, as Compose state. [itemCount] and [peek] read the current
 * snapshot; [get] also asks the pager to load around [index]. Placeholders read as null.
 */
class LazyPagingItems<T : Any> internal constructor(
    private val flow: Flow<PagingData<T>>
) {
    private val mainDispatcher: CoroutineContext = AndroidUiDispatcher.Main

    private val pagingDataPresenter = object : PagingDataPresenter<T>(
        mainContext = mainDispatcher,
        // A flow that keeps its last PagingData (cachedIn, stateIn) shows it at once.
        cachedPagingData = if (flow is SharedFlow<PagingData<T>>) flow.replayCache.firstOrNull() else null,
    ) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            updateItemSnapshotList()
        }
    }

    /** The items presented now, placeholders included. */
    var itemSnapshotList: ItemSnapshotList<T> by mutableStateOf(pagingDataPresenter.snapshot())
        private set

    /** The number of items, placeholders included. */
    val itemCount: Int
        get() = itemSnapshotList.size

    private fun updateItemSnapshotList() {
        itemSnapshotList = pagingDataPresenter.snapshot()
    }

    /** The item at [index], or null for a placeholder; tells the pager that [index] is being read. */
    operator fun get(index: Int): T? {
        pagingDataPresenter[index]
        return itemSnapshotList[index]
    }

    /** The item at [index] without telling the pager about the access. */
    fun peek(index: Int): T? = itemSnapshotList[index]

    /** Retries the loads that failed. */
    fun retry() {
        pagingDataPresenter.retry()
    }

    /** Reloads the data from the start. */
    fun refresh() {
        pagingDataPresenter.refresh()
    }

    /** The current refresh/prepend/append states; refresh is Loading until the first page arrives. */
    var loadState: CombinedLoadStates by mutableStateOf(
        pagingDataPresenter.loadStateFlow.value ?: CombinedLoadStates(
            refresh = InitialLoadStates.refresh,
            prepend = InitialLoadStates.prepend,
            append = InitialLoadStates.append,
            source = InitialLoadStates,
        )
    )
        private set

    internal suspend fun collectLoadState() {
        pagingDataPresenter.loadStateFlow.filterNotNull().collect { loadState = it }
    }

    internal suspend fun collectPagingData() {
        flow.collectLatest { pagingDataPresenter.collectFrom(it) }
    }
}

private val IncompleteLoadState = LoadState.NotLoading(false)
private val InitialLoadStates = LoadStates(LoadState.Loading, IncompleteLoadState, IncompleteLoadState)

/**
 * Collects this flow into a [LazyPagingItems] for as long as the caller stays composed; each new
 * PagingData replaces the previous one. [context] is where the collection runs.
 */
@Composable
fun <T : Any> Flow<PagingData<T>>.collectAsLazyPagingItems(
    context: CoroutineContext = EmptyCoroutineContext
): LazyPagingItems<T> {
    val lazyPagingItems = remember(this) { LazyPagingItems(this) }

    LaunchedEffect(lazyPagingItems) {
        if (context == EmptyCoroutineContext) {
            lazyPagingItems.collectPagingData()
        } else {
            withContext(context) { lazyPagingItems.collectPagingData() }
        }
    }

    LaunchedEffect(lazyPagingItems) {
        if (context == EmptyCoroutineContext) {
            lazyPagingItems.collectLoadState()
        } else {
            withContext(context) { lazyPagingItems.collectLoadState() }
        }
    }

    return lazyPagingItems
}
