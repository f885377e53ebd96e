/*
 * Navigation entry for the shabakeh screen with a fixed id and route, not full screen by default.
 */
package com.tallenex.digitoon.tv.features.shabakeh.navigation

import com.tallenex.digitoon.core.INavigation

class ShabakehScreenNav : INavigation {
    override var isFullScreen: Boolean = false
    override val id: String = "ShabakehScreen"
    override val route: String = "shabakeh_screen"
}
