/*
 * Shows a titled row of bookmarked products by handing them to ProductRow, along with a preview
 * that renders sample products right-to-left. Clicks go straight to the caller's onClick, and
 * focus events are dropped.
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
fun BookmarkProducts(
    modifier: Modifier = Modifier,
    title: String,
    products: List<Product>,
    onClick: (Product) -> Unit,
) {
    // An empty list returns before ProductRow is called, so no empty titled row is shown.
    if (products.isEmpty()) return
    ProductRow(
        modifier = modifier,
        stateKey = "bookmarked",
        title = title,
        products = products,
        onItemFocus = {},
        onItemClick = { onClick(it) },
    )
}

@Preview
@Composable
fun BookmarkProductsPreview() {
    // The preview forces right-to-left layout direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        BookmarkProducts(
            title = "عنوان",
            products = ProductProvider.products,
            onClick = {},
        )
    }
}
