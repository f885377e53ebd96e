/*
 * Pages search results for one tag from the API. It turns 1-based page numbers into offset and
 * limit requests of ten products each. Paging calls load for each page and getRefreshKey when
 * reloading around the current position.
 */
package com.tallenex.digitoon.tv.features.search.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.data.model.Search

class SearchPagingSource(
    private val apiService: ApiService,
    private val tag: String
) : PagingSource<Int, Product>() {

    override fun getRefreshKey(state: PagingState<Int, Product>): Int? {
        // Derives the anchor's page from a neighbour's key: a prevKey of 2 gives 3, or else a
        // nextKey of 4 gives 3; with no anchor the result is null.
        return state.anchorPosition?.let { anchorPos ->
            state.closestPageToPosition(anchorPos)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPos)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Product> {
        return try {
            val pageNumber = params.key ?: 1

            // For example, page 3 requests offset 20 with limit 10.
            val search = Search(
                tag = tag,
                limit = SEARCH_PRODUCT_LIMIT_PER_PAGE,
                offset = (pageNumber - 1) * SEARCH_PRODUCT_LIMIT_PER_PAGE
            )

            val response = apiService.search(search)
            // A null or empty product list ends paging, and page 1 has no previous key.
            LoadResult.Page(
                data = response.products ?: emptyList(),
                prevKey = if (pageNumber == 1) null else pageNumber - 1,
                nextKey = if (response.products.isNullOrEmpty()) null else pageNumber + 1
            )
        } catch (exception: Exception) {
            LoadResult.Error(exception)
        }
    }

    companion object {
        const val SEARCH_PRODUCT_LIMIT_PER_PAGE = 10
    }

}
