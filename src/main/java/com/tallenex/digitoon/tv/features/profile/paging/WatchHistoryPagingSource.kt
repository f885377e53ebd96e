package com.tallenex.digitoon.tv.features.profile.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.model.Product

/**
 * The user's watch history, paged by offset: the key is the number of items before the page.
 */
class WatchHistoryPagingSource(
    private val apiService: ApiService
) : PagingSource<Int, Product>() {

    /**
     * Example with pageSize 20: an anchor page with prevKey 20 refreshes at 40. One with only
     * nextKey 40 refreshes at 20.
     */
    override fun getRefreshKey(state: PagingState<Int, Product>): Int? {
        // The anchor page's own offset, from a neighbouring page's key.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(state.config.pageSize)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(state.config.pageSize)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Product> {
        return try {
            // The first load has no key and starts at the first item.
            val offset = params.key ?: 0
            val response = apiService.getWatchedHistoryProducts(limit = params.loadSize, offset = offset)
            val products = response.results ?: emptyList()
            // Counts the items actually returned, so a short page never skips ahead: offset 40
            // with 15 results gives 55.
            val nextOffset = offset + products.size

            // prevKey steps back by loadSize, clamped at zero. A missing count counts as 0, which
            // ends paging after the first page.
            LoadResult.Page(
                data = products,
                prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
                // An empty page, or one that reaches the total count, ends the history.
                nextKey = if (products.isEmpty() || nextOffset >= (response.count ?: 0)) null else nextOffset
            )
        } catch (e: Exception) {
            // Failures become an error result for the pager instead of being thrown.
            LoadResult.Error(e)
        }
    }
}
