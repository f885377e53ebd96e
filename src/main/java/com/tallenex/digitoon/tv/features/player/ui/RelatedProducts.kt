/*
 * Shows related products as a TV lazy column and hands the clicked product itself to the caller.
 * One FocusRequester is attached only to the first row, and an effect keyed on the product list
 * asks that requester for focus each time a non-empty list arrives.
 */
package com.tallenex.digitoon.tv.features.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.product.Avatar
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.halfWhite
import com.tallenex.digitoon.tv.common.theme.orange

/**
 * A vertical list of products, each drawn as its avatar beside its name; onClick gets the clicked
 * product. The first product takes focus when the list arrives.
 */
@Composable
fun RelatedProducts(
    modifier: Modifier,
    products: List<Product>,
    onClick: (Product) -> Unit,
) {
    // Remembered across recompositions so the modifier on row 0 and the effect below refer to the
    // same requester.
    val firstItemFocusRequester = remember { FocusRequester() }

    TvLazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
    ) {
        // Items are addressed by index so that row 0 alone can get the focus requester; an empty
        // list composes no rows.
        items(count = products.size) { index ->
            val product = products[index]
            // A focusedScale of 1f keeps the focused row at its normal size, so focus shows only
            // through the half-white background and the orange content.
            FocusableSurface(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 6.dp)
                    .then(if (index == 0) Modifier.focusRequester(firstItemFocusRequester) else Modifier),
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
                colors = ClickableSurfaceDefaults.colors(
                    containerColor = Color.Transparent,
                    contentColor = Color.White,
                    focusedContainerColor = halfWhite,
                    focusedContentColor = orange,
                ),
                onClick = { onClick(product) },
            ) {
                Row(
                    modifier = Modifier.padding(8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Avatar(
                        url = product.avatar?.xxhdpi,
                        width = 80.dp,
                    )
                    Text(
                        text = product.name,
                        modifier = Modifier.padding(start = 12.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start,
                        maxLines = 2,
                        style = digitoonTypography.labelSmall
                    )
                }
            }
        }
    }

    // Keyed on products, so the effect runs again when a different list is passed in; a list that
    // is equal to the previous one does not restart it.
    LaunchedEffect(products) {
        if (products.isNotEmpty()) {
            // Requesting focus before the lazy column has composed row 0 leaves the requester
            // unattached, and Compose then throws IllegalStateException. That case is printed and
            // skipped instead of ending the screen.
            try {
                firstItemFocusRequester.requestFocus()
            } catch (ex: IllegalStateException) {
                ex.printStackTrace()
            }
        }
    }
}
