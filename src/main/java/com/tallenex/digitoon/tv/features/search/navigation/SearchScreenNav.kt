/*
 * Identifies the search destination by id and route, marked as not full screen.
 */
package com.tallenex.digitoon.tv.features.search.navigation

import com.tallenex.digitoon.core.INavigation

class SearchScreenNav : INavigation {
    override val id: String = "SearchScreen"
    override val route: String = "search_screen"
    override val isFullScreen: Boolean = false
}
