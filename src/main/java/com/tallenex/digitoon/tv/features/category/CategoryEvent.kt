/*
 * Defines the two events the category feature reacts to: fetching the root category, or a category
 * by id.
 */
package com.tallenex.digitoon.tv.features.category

sealed class CategoryEvent {
    data object GetRootCategory : CategoryEvent()
    class GetCategories(val categoryId : Int) : CategoryEvent()
}
