/*
 * Describes the home screen as a navigation destination: its id, route string, and that it is not
 * full screen.
 */
package com.tallenex.digitoon.tv.features.home.navigation

import com.tallenex.digitoon.core.INavigation

class HomeScreenNav: INavigation {
    override val id = "HomeScreen"
    override val route = "home_screen"
    override val isFullScreen = false
}
