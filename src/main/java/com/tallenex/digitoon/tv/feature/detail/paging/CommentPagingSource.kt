package com.tallenex.digitoon.tv.feature.detail.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.model.Comment

/**
 * Pages through a product's comments. The key is the offset of the page's first comment and each
 * request asks for as many comments as the pager wants to load; pages are only appended.
 */
class CommentPagingSource(
    private val api: ApiService,
    private val productId: Int
) : PagingSource<Int, Comment>() {

    // A refresh always starts again from the first comment.
    override fun getRefreshKey(state: PagingState<Int, Comment>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Comment> {
        return try {
            // A null key means the first load, and with a null refresh key also every refresh, so
            // both start at offset 0.
            val offset = params.key ?: 0
            val comments = api.getProductComment(
                productId = productId,
                limit = params.loadSize,
                offset = offset
            )
            // Advancing by comments.size keeps offsets right after a larger first load: 60 then 20
            // gives keys 60 and 80. A full last page costs one more request, which returns empty.
            LoadResult.Page(
                data = comments,
                prevKey = null,
                // A short page means the server has no more comments.
                nextKey = if (comments.size < params.loadSize) null else offset + comments.size
            )
        } catch (exception: Exception) {
            // Failures become an error result for the pager instead of being thrown.
            LoadResult.Error(exception)
        }
    }
}
