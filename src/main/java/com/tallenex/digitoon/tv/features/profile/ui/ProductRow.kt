/*
 * Draws a titled horizontal row of product cards for a TV profile screen. The title sits above a
 * TvLazyRow, which builds one focusable card per product with an avatar and a name of up to two
 * lines. Focus and click events on a card are passed up as the card's Product through the two
 * callbacks. The row's list state comes from rememberForeverTvLazyListState, keyed by the caller's
 * stateKey.
 */
package com.tallenex.digitoon.tv.features.profile.ui

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.utils.tagForItem
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.product.Avatar
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.widgets.rememberForeverTvLazyListState

@Composable
fun ProductRow(
    modifier: Modifier = Modifier,
    stateKey: String,
    title: String,
    products: List<Product>,
    onItemFocus: (Product) -> Unit,
    onItemClick: (Product) -> Unit,
) {
    // Only this outer column gets the caller's modifier; each card builds its own modifier, named
    // modifier as well, which shadows the parameter inside the item block.
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start)
                .padding(start = 10.dp, top = 8.dp),
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            style = digitoonTypography.labelMedium,
        )

        TvLazyRow(
            modifier = Modifier
                .padding(top = 18.dp),
            state = rememberForeverTvLazyListState(key = stateKey)
        ) {
            // Items are addressed by index into products, so an empty list leaves only the title
            // showing.
            items(products.size) { index ->
                val product = products[index]
                // The test tag comes from the product id, so tags are distinct only when ids are;
                // 8dp on each side leaves 16dp between neighbouring cards.
                val modifier = Modifier.testTag(tagForItem(product.id)).padding(horizontal = 8.dp)
                if (index == 0) {
                    modifier.focusTarget()
                }
                // The callback runs only when isFocused is true, so it fires each time a card
                // gains focus and never when it loses focus.
                FocusableSurface(
                    modifier.onFocusChanged { if (it.isFocused) onItemFocus(product) },
                    12.dp,
                    onClick = { onItemClick(product) },
                ) {
                    // Minimum intrinsic width keeps the column no wider than its narrowest fit, so
                    // the name wraps inside the card rather than widening it.
                    Column(modifier = Modifier.width(IntrinsicSize.Min)) {
                        // A product with no avatar passes null here.
                        Avatar(
                            product.avatar?.xxhdpi,
                            100.dp,
                            true,
                            true,
                        )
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
                            style = digitoonTypography.labelSmall,
                        )
                    }

                }
            }
        }
    }
}

@Preview
@Composable
fun ProductRowPreview() = CompositionLocalProvider(
    LocalLayoutDirection provides LayoutDirection.Rtl,
) {
}
