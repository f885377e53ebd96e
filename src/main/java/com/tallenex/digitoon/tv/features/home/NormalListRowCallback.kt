package com.tallenex.digitoon.tv.features.home

import com.tallenex.digitoon.core.data.model.Product

/**
 * The invoke body is empty, so focusing a product does nothing.
 */
object NormalListRowCallback : (Product) -> Unit {
    /**
     * As a singleton object, every caller gets this same callback instance.
     */
    override operator fun invoke(product: Product) {

    }
}
