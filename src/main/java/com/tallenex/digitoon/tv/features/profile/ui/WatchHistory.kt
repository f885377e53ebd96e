/*
 * Renders a titled, horizontally scrolling TV row of paged products. Each product is a focusable
 * card with an avatar and a name of up to two lines. WatchHistory draws nothing when the paging
 * items are null or empty. Otherwise each row slot reads its product lazily from the
 * LazyPagingItems and passes clicks to the caller. WatchHistoryPreview shows the composable under
 * a right-to-left layout direction.
 */
package com.tallenex.digitoon.tv.features.profile.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.items
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.utils.tagForItem
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.product.Avatar
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.widgets.rememberForeverTvLazyListState
import com.tallenex.digitoon.tv.features.profile.R

@Suppress("ModifierParameter")
@Composable
fun WatchHistory(
    modifier: Modifier = Modifier,
    title: String,
    products: LazyPagingItems<Product>? = null,
    onClick: (Product) -> Unit,
) {

    // A null products argument skips the whole block, so the composable emits nothing, not even
    // the title.
    products?.let {

        // Because let is inline, this return leaves WatchHistory itself, so an empty list also
        // leaves out the title.
        if (it.itemCount == 0) {
            return
        }

        Column(
            modifier = modifier.fillMaxWidth()
        ) {

            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start)
                    .padding(start = 10.dp, top = 8.dp),
                style = digitoonTypography.labelMedium,
                color = Color.White,
                textAlign = TextAlign.Start,
                fontSize = 14.sp
            )

            TvLazyRow(
                modifier = Modifier.padding(top = 18.dp),
                state = rememberForeverTvLazyListState(key = "watch_history"),
            ) {

                // The slot count comes from itemCount, which can include placeholders for pages
                // that are not loaded yet.
                items(it.itemCount) { index ->
                    val product = products[index]
                    val itemModifier = Modifier
                        .testTag(tag = tagForItem(product?.id))
                        .padding(horizontal = 8.dp)

                    if (index == 0) {
                        itemModifier.focusTarget()
                    }

                    FocusableSurface(
                        itemModifier,
                        12.dp,
                        onClick = { product?.let { product -> onClick(product) } },
                    ) {
                        Column(
                            modifier = Modifier.width(IntrinsicSize.Min),
                        ) {
                            Avatar(
                                product?.avatar?.xxhdpi,
                                100.dp,
                                true,
                                true
                            )

                            Text(
                                modifier = Modifier
                                    .align(Alignment.Start)
                                    .padding(start = 4.dp, top = 8.dp, end = 4.dp),
                                text = product?.name.orEmpty(),
                                style = digitoonTypography.labelSmall,
                                color = Color.White,
                                textAlign = TextAlign.Start,
                                maxLines = 2,
                                fontSize = 14.sp,
                                lineHeight = 20.sp,
                            )

                        }
                    }
                }
            }
        }

    }

}

@Preview
@Composable
fun WatchHistoryPreview() {

    // Under Rtl, the Start alignment and start padding used in WatchHistory place the title and
    // names against the right edge.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
        // Products stays at its null default here, so this preview composes no visible row.
        WatchHistory(
            title = stringResource(id = R.string.watched_products),
            onClick = {

            }
        )
    }

}
