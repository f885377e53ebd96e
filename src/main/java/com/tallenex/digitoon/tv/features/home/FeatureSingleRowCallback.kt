/*
 * Accepts a Product and does nothing; a no-op (Product) -> Unit callback.
 */
package com.tallenex.digitoon.tv.features.home

import com.tallenex.digitoon.core.data.model.Product

object FeatureSingleRowCallback : (Product) -> Unit {
    override fun invoke(product: Product) {}
}
