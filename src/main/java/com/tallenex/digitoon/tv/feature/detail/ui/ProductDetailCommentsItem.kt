/*
 * Renders one comment from a paged list as a focusable TV card. It looks up the comment at the
 * given index and draws nothing while that slot is still null. Otherwise it wraps the card content
 * in a surface that gets a white border, but no zoom, when focused. Clicking the card stores that
 * comment in the shared state the caller passed in.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import com.tallenex.digitoon.core.data.model.Comment
import com.tallenex.digitoon.core.utils.tagForItem
import com.tallenex.digitoon.tv.common.FocusableSurface

@Composable
fun TvLazyListItemScope.ProductDetailCommentsItem(
    comments: LazyPagingItems<Comment>,
    commentDialog: MutableState<Comment?>,
    index: Int
) {
    // Reading LazyPagingItems by index also tells the pager which position was accessed, so it can
    // load further pages. The result is null for a slot that has not loaded yet.
    val item = comments[index]

    if (item != null) {

        FocusableSurface(
            modifier = Modifier
                .testTag(tagForItem(item.id))
                .padding(
                    horizontal = 8.dp
                )
                .focusRequester(remember { FocusRequester() }),
            borderRadius = 12.dp,
            scale = ClickableSurfaceDefaults.scale(
                focusedScale = 1f
            ),
            border = ClickableSurfaceDefaults.border(
                focusedBorder = Border(
                    border = BorderStroke(2.dp, Color.White),
                    shape = RoundedCornerShape(12.dp)
                )
            ),
            onClick = { commentDialog.value = item }
        ) {
            ProductDetailCommentsItemContent(item)
        }

    }
}
