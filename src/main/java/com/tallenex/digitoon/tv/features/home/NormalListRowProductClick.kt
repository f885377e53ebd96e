package com.tallenex.digitoon.tv.features.home

import com.tallenex.digitoon.core.data.model.Product

/**
 * The invoke body is empty, so a product click does nothing.
 */
object NormalListRowProductClick : (Product) -> Unit {
    override operator fun invoke(product: Product) {

    }
}
