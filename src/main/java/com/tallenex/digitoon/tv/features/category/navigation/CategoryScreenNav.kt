/*
 * Names the category list destination; categoryScreen registers its route, and isFullScreen is
 * false.
 */
package com.tallenex.digitoon.tv.features.category.navigation

import com.tallenex.digitoon.core.INavigation

class CategoryScreenNav : INavigation {
    override val id: String = "CategoryScreen"
    override val route: String = "category_screen"
    override val isFullScreen: Boolean = false
}
