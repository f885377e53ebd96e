/*
 * Accepts a Category and does nothing; a no-op (Category) -> Unit callback.
 */
package com.tallenex.digitoon.tv.features.home

import com.tallenex.digitoon.core.data.model.Category

object CategoryListRowCallback : (Category) -> Unit {
    override fun invoke(category: Category) {}
}
