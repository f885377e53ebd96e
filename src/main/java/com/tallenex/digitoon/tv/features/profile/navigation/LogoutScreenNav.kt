/*
 * Fixed identity for the logout destination: an id, the route that logoutScreen registers, and
 * full-screen display.
 */
package com.tallenex.digitoon.tv.features.profile.navigation

import com.tallenex.digitoon.core.INavigation

class LogoutScreenNav : INavigation {
    override val id: String
        get() = "LogoutScreen"
    override val route: String
        get() = "logout_screen"
    override val isFullScreen: Boolean
        get() = true
}
