/*
 * Shows a titled, horizontally scrolling row of product cards for a TV screen. Each card shows the
 * product's avatar image and its name. The caller gets focus and click events with the matching
 * product. Row scroll state is looked up by the caller's stateKey.
 */
package com.tallenex.digitoon.tv.common.product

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
import androidx.tv.foundation.ExperimentalTvFoundationApi
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.utils.tagForItem
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.widgets.rememberForeverTvLazyListState

@OptIn(ExperimentalTvFoundationApi::class)
@Composable
fun ProductRow(
    modifier: Modifier = Modifier,
    stateKey: String,
    title: String,
    products: List<Product>,
    titleFontSize: TextUnit = 16.sp,
    avatarWidth: Dp = 100.dp,
    onItemFocus: (Product) -> Unit = {},
    onItemClick: (Product) -> Unit,
) {
    // The caller's modifier is applied only here, with full width added. The per-item modifier
    // further down is a separate local that shadows this parameter.
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Start)
                .padding(start = 8.dp),
            text = title,
            color = Color.White,
            fontSize = titleFontSize,
            textAlign = TextAlign.Start,
            style = digitoonTypography.labelMedium
        )
        // The list state comes from rememberForeverTvLazyListState keyed by stateKey, so rows
        // given different keys get separate state.
        TvLazyRow(
            modifier = Modifier.padding(top = 14.dp),
            state = rememberForeverTvLazyListState(key = stateKey),
        ) {
            // Items are created by count and looked up by index, so products must not change size
            // while the row is composing.
            items(count = products.size) { index ->
                val product = products[index]

                val modifier = Modifier
                    .testTag(tagForItem(product.id))
                    .padding(horizontal = 8.dp)
                    .apply {
                        if (index == 0) {
                            focusTarget()
                        }
                    }

                // onFocusChanged reports every focus change, but onItemFocus runs only when a card
                // gains focus, not when it loses it.
                FocusableSurface(
                    modifier = modifier.onFocusChanged { if (it.isFocused) onItemFocus(product) },
                    12.dp,
                    onClick = { onItemClick(product) },
                ) {

                    // IntrinsicSize.Min sizes the column to the widest minimum width among its
                    // children. That width is usually the avatar's width, so long names wrap
                    // rather than widening the card.
                    Column(modifier = Modifier.width(IntrinsicSize.Min)) {

                        Avatar(
                            url = product.avatar?.xxhdpi,
                            width = avatarWidth,
                            roundBorderTop = true,
                            roundBorderBottom = true
                        )


                            // Names longer than two lines are cut to two lines. Line height is
                            // fixed at 20sp, so two lines take up 40sp.
                            Text(
                                modifier = Modifier
                                    .align(Alignment.Start)
                                    .padding(start = 4.dp,top = 8.dp, end=4.dp),
                                text = product.name,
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


/**
 * Renders a sample row of four products that have names only.
 */
@Composable
fun ProductRowPrev() {
    ProductRow(
        modifier = Modifier,
        stateKey = "",
        title = "تست",
        products = arrayListOf(
            Product(
                name = "دیجیتون"
            ),
            Product(
                name = "دیجیتون"
            ),
            Product(
                name = "دیجیتون"
            ),
            Product(
                name = "دیجیتون"
            )
        ),
        onItemFocus = { _ -> },
        onItemClick = { _ -> }
    )
}
