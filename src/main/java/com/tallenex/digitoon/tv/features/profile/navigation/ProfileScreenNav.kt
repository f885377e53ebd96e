/*
 * Fixed identity for the profile destination: an id, the route that profileScreen registers, and
 * display that is not full-screen.
 */
package com.tallenex.digitoon.tv.features.profile.navigation

import com.tallenex.digitoon.core.INavigation

class ProfileScreenNav : INavigation {
    override val id: String
        get() = "ProfileScreen"
    override val route: String
        get() = "profile_screen"
    override val isFullScreen: Boolean
        get() = false
}
