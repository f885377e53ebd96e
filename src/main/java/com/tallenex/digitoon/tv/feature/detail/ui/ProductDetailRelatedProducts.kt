/*
 * Draws a "related products" section: a title over a horizontal TV row with one focusable,
 * clickable card per product, each showing an avatar image above a one-line name. Clicks report
 * the product back through onItemClick. The row is built from the list's indices, and each card
 * keeps its own focus requester. An empty list still shows the title with an empty row below it.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.utils.tagForItem
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.product.Avatar
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.detail.R

@Composable
fun ProductDetailRelatedProducts(
    modifier: Modifier,
    relatedProducts: List<Product>,
    onItemClick: (Product) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.related_products),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start)
                .padding(start = 12.dp),
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Start,
            style = digitoonTypography.labelMedium
        )

        // The 14 dp top padding separates the row from the title; cards add 8 dp on each side, so
        // neighbouring cards sit 16 dp apart.
        TvLazyRow(modifier = Modifier.padding(top = 14.dp)) {
            // Items are keyed by position only, so the product is read back by index; lazy
            // composition creates cards only as they scroll into view.
            items(relatedProducts.size) { index ->
                val product = relatedProducts[index]
                // Remembered inside the item scope, so each card gets its own requester that
                // survives recomposition of that card.
                val itemFocusRequester = remember { FocusRequester() }
                FocusableSurface(
                    Modifier
                        .testTag(tagForItem(product.id))
                        .padding(horizontal = 8.dp)
                        .let {
                            if (index == 0) it.focusTarget()
                            it
                        }
                        .focusRequester(itemFocusRequester),
                    borderRadius = 12.dp,
                    onClick = {
                        onItemClick.invoke(product)
                    },
                ) {
                    // IntrinsicSize.Min makes the column as wide as the widest child's minimum
                    // intrinsic width: the 120 dp avatar, unless one word of the name is wider. A
                    // longer name is therefore cut with an ellipsis instead of widening the card.
                    Column(
                        modifier = Modifier.width(IntrinsicSize.Min)
                    ) {
                        Avatar(
                            url = product.avatar?.xxhdpi,
                            width = 120.dp,
                            roundBorderTop = true,
                            roundBorderBottom = true,
                        )
                        Text(
                            text = product.name,
                            modifier = Modifier
                                .align(Alignment.Start)
                                .padding(top = 8.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = digitoonTypography.labelSmall
                        )
                    }
                }
            }
        }
    }
}
