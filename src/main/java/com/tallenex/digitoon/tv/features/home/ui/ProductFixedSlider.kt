/*
 * Shows a horizontal TV row of product cards, each an avatar image with the product name laid over
 * a vertical gradient at its bottom, and moves focus to the first card when the row first appears.
 * Focusing or clicking a card passes that card's Product back to the caller. Only the first card
 * carries the remembered FocusRequester, and the effect at the end of ProductFixedSlider uses it
 * after composition.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Text

import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.product.Avatar
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.sliderGradiant
import com.tallenex.digitoon.tv.common.theme.sliderGradiantMiddle
import com.tallenex.digitoon.tv.common.widgets.fadingEdge

import kotlinx.coroutines.launch

/**
 * A row of products in a slider with fixed title
 * you can use [products] to set items and [onItemFocus] to listen to item focus change and
 * [onItemClick] to listen to when an item is clicked
 */
@Composable
fun ProductFixedSlider(
    modifier: Modifier = Modifier,
    products: List<Product>,
    onItemFocus: (Product) -> Unit,
    onItemClick: (Product) -> Unit,
) {
    // Remembered so the same requester survives recomposition. The effect below targets it.
    val listFirstItemFocusRequester = remember { FocusRequester() }
    val coroutineScope = rememberCoroutineScope()

    // The end padding is 100.dp, compared with 16.dp before the first card, leaving extra space
    // after the last card.
    TvLazyRow(
        contentPadding = PaddingValues(start = 16.dp, end = 100.dp),
    ) {
        // Items are addressed by index so the first one can be singled out. An empty list composes
        // nothing and leaves the requester unattached.
        items(products.size) { index ->
            val item = products[index]
            // The caller's modifier is applied to every card rather than to the row, so anything
            // passed in repeats on each item.
            FocusableSurface(
                modifier = modifier
                    .padding(horizontal = 8.dp)
                    .onFocusChanged {
                        // Only gaining focus is reported to the caller. Losing focus is ignored.
                        if (it.isFocused) {
                            onItemFocus(item)
                        }
                    }
                    .then(
                        if (index == 0) {
                            // Attaches the shared requester to the card at index 0. Every other
                            // card gets the plain Modifier, which leaves the chain unchanged.
                            Modifier.focusRequester(listFirstItemFocusRequester)
                        } else {
                            Modifier
                        }
                    ),
                12.dp,
                onClick = { onItemClick(item) },
            ) {
                // The url is null when the product has no avatar. The trailing block is the bottom
                // content, aligned to the bottom centre.
                Avatar(
                    url = item.avatar?.xxhdpi,
                    164.dp,
                    true,
                    false,
                    bottomContentAlignment = Alignment.BottomCenter
                ) {
                    // Stops run from top to bottom: transparent at 0, the middle colour from 10%
                    // to 30%, then blending into sliderGradiant at the bottom edge.
                    val fadingEdge = Brush.verticalGradient(
                        0.0f to Color.Transparent,
                        0.1f to sliderGradiantMiddle,
                        0.3f to sliderGradiantMiddle,
                        1.0f to sliderGradiant,
                    )
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .fadingEdge(fadingEdge),
                    ) {
                        // The name is capped at two centred lines with an ellipsis and sits 15.dp
                        // above the card bottom.
                        Text(
                            text = item.name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.BottomCenter)
                                .padding(
                                    start = 8.dp,
                                    end = 8.dp,
                                    bottom = 15.dp,
                                ),
                            color = Color.White,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = digitoonTypography.labelSmall,
                        )
                    }
                }
            }
        }
    }

    // Give focus to the first item once the row is composed
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs this only once while the slider stays in composition.
        coroutineScope.launch {
            try {
                // Throws when no node holds the requester, for example when products is empty.
                listFirstItemFocusRequester.requestFocus()
            } catch (t: Throwable) {
                // The failure is only printed, so the row simply starts without focus.
                t.printStackTrace()
            }
        }
    }

}

@Suppress("FunctionName")
@Composable
@Preview
fun ProductFixedSliderPrev() {
    // Four products with the same name and no avatar, for the preview row.
    val items = arrayListOf(
        Product(name = "\u062f\u06cc\u062c\u06cc\u062a\u0648\u0646"),
        Product(name = "\u062f\u06cc\u062c\u06cc\u062a\u0648\u0646"),
        Product(name = "\u062f\u06cc\u062c\u06cc\u062a\u0648\u0646"),
        Product(name = "\u062f\u06cc\u062c\u06cc\u062a\u0648\u0646"),
    )
    ProductFixedSlider(
        products = items,
        onItemFocus = {},
        onItemClick = {})
}
