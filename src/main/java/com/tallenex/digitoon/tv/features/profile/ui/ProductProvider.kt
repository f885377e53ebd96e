package com.tallenex.digitoon.tv.features.profile.ui

import com.tallenex.digitoon.core.data.model.Product

/**
 * Sample products for the row previews.
 */
object ProductProvider {
    /**
     * Six products with ids 1 to 6, each name ending in its id.
     */
    val products: List<Product> = (1..6).map { id ->
        Product(id = id, name = "محصول $id")
    }
}
