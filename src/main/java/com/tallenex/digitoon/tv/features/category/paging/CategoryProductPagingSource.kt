package com.tallenex.digitoon.tv.features.category.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.model.Product

/**
 * The products of one category, paged by offset: the key is the number of items before the page.
 */
class CategoryProductPagingSource(
    private val apiService: ApiService,
    private val categoryId: Int
) : PagingSource<Int, Product>() {

    /**
     * Example with pageSize 20: if the anchor page's prevKey is 20, the refresh starts at 40. If
     * only its nextKey of 60 is known, it also starts at 40. With no anchor the result is null.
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
            // For the first load, loadSize is the config's initial load size, which may be larger
            // than pageSize.
            val products = apiService.getProductList(
                categoryId = categoryId,
                limit = params.loadSize,
                offset = offset
            )

            LoadResult.Page(
                data = products,
                prevKey = if (offset == 0) null else maxOf(0, offset - params.loadSize),
                // An empty page ends the list.
                nextKey = if (products.isEmpty()) null else offset + products.size
            )
        } catch (e: Exception) {
            // Failures become an error result for the pager instead of being thrown.
            LoadResult.Error(e)
        }
    }
}
