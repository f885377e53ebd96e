/*
 * Renders a titled, horizontally scrolling row of product cards for a TV home screen. Each card is
 * a focusable surface holding the product's avatar and name. Focus and click events on a card are
 * passed to the caller's callbacks along with that card's product. A preview renders the row
 * right-to-left with an empty list.
 */
package com.tallenex.digitoon.tv.features.home.ui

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

/**
 * Keeps no state of its own: the caller owns the list and decides what happens when a card gains
 * focus or is clicked.
 */
@Composable
fun ProductRow(
    modifier: Modifier = Modifier,
    title: String,
    products: List<Product>,
    onItemFocus: (Product) -> Unit,
    onItemClick: (Product) -> Unit
) {
    // Stacks the title above the card row, both start-aligned, and fills the width the caller
    // allows.
    Column(
        modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start)
                .padding(
                    start = 10.dp,
                    top = 8.dp
                ),
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Start,
            style = digitoonTypography.labelMedium,
        )
        // The 14dp top padding, added to the title's 8dp top padding, sets the gap between the
        // heading and the cards.
        TvLazyRow(modifier = Modifier.padding(top = 14.dp)) {
            // Items are keyed by position only, so an empty list draws no cards and leaves just
            // the title.
            items(products.size) { index ->
                val product = products[index]
                // The test tag is built from the product id so tests can find a given card. The
                // 8dp padding on each side gives 16dp between neighbouring cards.
                val itemModifier = Modifier
                    .testTag(tagForItem(id = product.id))
                    .padding(horizontal = 8.dp)
                if (index == 0) {
                    itemModifier.focusTarget()
                }
                FocusableSurface(
                    modifier = itemModifier
                        .onFocusChanged {
                            // The focus callback also fires when a card loses focus, so this check
                            // reports a product only when its card gains focus.
                            if (it.isFocused) {
                                onItemFocus.invoke(product)
                            }
                        },
                    borderRadius = 12.dp,
                    onClick = {
                        onItemClick.invoke(product)
                    }) {
                    // The column takes its children's minimum intrinsic width, so a long name
                    // wraps instead of widening the card past the avatar.
                    Column(
                        modifier = Modifier.width(IntrinsicSize.Min)
                    ) {
                        // The image source is the product's xxhdpi avatar, which is null when the
                        // product has no avatar.
                        Avatar(
                            product.avatar?.xxhdpi,
                            148.dp,
                            true,
                            true
                        )
                        // At two lines of 20sp each, the name takes at most 40sp of height.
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
fun ProductRowPrev() {
    // Forcing right-to-left layout shows the start-aligned title and padding on the right side.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        ProductRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            title = "فروش ویژه",
            products = listOf(),
            onItemFocus = { },
            onItemClick = {})
    }
}
