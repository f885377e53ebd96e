/*
 * Shows a paged list of products as a titled, fixed-column TV grid of focusable cards. Each card
 * shows an avatar and a name of up to two lines. Focus and click events are passed back to the
 * caller as the product, and for clicks its adapter index. The grid's scroll state is obtained per
 * stateKey, so each distinct key gets its own state object.
 */
package com.tallenex.digitoon.tv.common.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.items
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.utils.tagForItem
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.widgets.rememberForeverTvLazyGridState

@Composable
fun ProductGrid(
    modifier: Modifier = Modifier,
    stateKey: String,
    title: String,
    gridSize: Int = 5,
    productWidth: Dp = 100.dp,
    products: LazyPagingItems<Product>,
    titleFontSize: TextUnit = 16.sp,
    onItemFocus: (product: Product) -> Unit,
    onItemClick: (product: Product, index: Int) -> Unit
) {

    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // An empty title drops the header row, but the grid keeps its 14dp top padding.
        if (title.isNotEmpty()) {
            Text(
                text = title, modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start)
                    .padding(start = 8.dp), color = Color.White, fontSize = titleFontSize, textAlign = TextAlign.Start,style = digitoonTypography.labelMedium
            )
        }
        // Fixed(gridSize) splits the width into equal columns, filled row by row; with the default
        // 5 and 12 loaded items the rows hold 5, 5 and 2 cards.
        TvLazyVerticalGrid(columns = TvGridCells.Fixed(gridSize), modifier = Modifier.padding(top = 14.dp), state = rememberForeverTvLazyGridState(stateKey)) {

            // The count covers every index the paging adapter reports, including ones not loaded
            // yet, and `it` is that adapter index.
            items(count = products.itemCount) {
                // Indexing LazyPagingItems tells the pager which item is being read, which can
                // trigger loading more pages; a null placeholder renders an empty cell until data
                // arrives.
                val product = products[it] ?: return@items
                val itemModifier = Modifier
                    .testTag(tagForItem(product.id)).padding(horizontal = 8.dp, vertical = 8.dp)
                if (it == 0) {
                    itemModifier.focusTarget()
                }
                FocusableSurface(
                    modifier = itemModifier.onFocusChanged { focusState ->
                        if (focusState.isFocused) {
                            onItemFocus(product)
                        }
                    },
                    borderRadius = 12.dp, onClick = { onItemClick(product, it) }
                ) {
                    // The column is sized to its children's minimum intrinsic width, so the name
                    // wraps within that width instead of widening the card.
                    Column(modifier = Modifier.width(IntrinsicSize.Min)) {
                        Avatar(product.avatar?.xxhdpi, productWidth, true, true)
                        // Long names are cut off after two lines.
                        Text(
                            text = product.name,
                            modifier = Modifier
                                .align(Alignment.Start)
                                .padding(start = 4.dp, top = 8.dp, end = 4.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start,
                            lineHeight = 20.sp,
                            maxLines = 2,
                            style = digitoonTypography.labelSmall
                        )
                    }

                }
            }

        }

    }

}
