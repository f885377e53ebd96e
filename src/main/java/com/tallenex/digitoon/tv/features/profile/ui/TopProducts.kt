/*
 * Shows a titled row of top products through ProductRow, with a right-to-left preview built from
 * sample products. It is the same as BookmarkProducts except for its state key. Item clicks reach
 * the caller's onClick, and focus events are ignored.
 */
package com.tallenex.digitoon.tv.features.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import com.tallenex.digitoon.core.data.model.Product

@Composable
fun TopProducts(
    modifier: Modifier = Modifier,
    title: String,
    products: List<Product>,
    onClick: (Product) -> Unit,
) {
    // An empty list returns before ProductRow is called, so nothing is shown.
    if (products.isEmpty()) return
    ProductRow(
        modifier = modifier,
        stateKey = "top_products",
        title = title,
        products = products,
        onItemFocus = {},
        onItemClick = { onClick(it) },
    )
}

@Preview
@Composable
fun TopProductsPreview() {
    // The preview forces right-to-left layout direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        TopProducts(
            title = "عنوان",
            products = ProductProvider.products,
            onClick = {},
        )
    }
}
