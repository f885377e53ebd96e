/*
 * Describes the authentication screen as a navigation destination that is shown full screen.
 */
package com.tallenex.digitoon.tv.features.authentication.navigation

import com.tallenex.digitoon.core.INavigation

class AuthenticationScreenNav : INavigation {
    override val id: String
        get() = "AuthenticationScreen"

    /**
     * The route template holds an only_authenticate query placeholder, which callers fill in when
     * navigating.
     */
    override val route: String
        get() = "authentication_screen?only_authenticate={only_authenticate}"
    override val isFullScreen: Boolean
        get() = true


}
