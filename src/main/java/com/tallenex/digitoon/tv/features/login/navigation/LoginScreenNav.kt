/*
 * Describes the login destination with a fixed route and id, not shown full screen.
 */
package com.tallenex.digitoon.tv.features.login.navigation

import com.tallenex.digitoon.core.INavigation

class LoginScreenNav : INavigation {
    override var isFullScreen: Boolean = false
        private set

    override val route: String = "login_screen"
    override val id: String = "LoginScreen"
}
