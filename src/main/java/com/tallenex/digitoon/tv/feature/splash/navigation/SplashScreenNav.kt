/*
 * Describes the splash destination for INavigation: its identifier, its route string and
 * full-screen display.
 */
package com.tallenex.digitoon.tv.feature.splash.navigation

import com.tallenex.digitoon.core.INavigation

class SplashScreenNav : INavigation {
    override val id: String = "SplashScreen"
    override val route: String = "splash_screen"
    override val isFullScreen: Boolean = true
}
