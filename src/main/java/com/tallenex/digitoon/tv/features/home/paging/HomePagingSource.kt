/*
 * Loads home rows page by page from the API for one category and age limit. Only rows marked for
 * all platforms or for Android TV are kept, and the Paging library consumes the result.
 */
package com.tallenex.digitoon.tv.features.home.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tallenex.digitoon.core.constants.RowPlatform
import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.model.Homeitem

class HomePagingSource(
    private val apiService: ApiService,
    private val categoryId: Int,
    private val limitAge: Int
) : PagingSource<Int, Homeitem>() {

    override fun getRefreshKey(state: PagingState<Int, Homeitem>): Int? {
        // Uses the page nearest the anchor. A prevKey of 2 gives refresh key 3. On page 1 prevKey
        // is null, so a nextKey of 2 gives 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Homeitem> {
        return try {
            val page = params.key ?: 1
            val response = apiService.getHome(categoryId, limitAge, page = page)

            val records = response.results?.filter {
                it.rowPlatform in listOf(RowPlatform.ALL_PLATFORM, RowPlatform.ANDROID_TV)
            } ?: emptyList()

            val prevKey = if (page == 1) null else page - 1
            // A null or empty next link ends forward paging. Pages start at 1, so page 1 gets no
            // previous key.
            val nextKey = if (response.next.isNullOrEmpty()) null else page + 1

            LoadResult.Page(
                data = records,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
