package com.tallenex.digitoon.core

/**
 * A destination of the app's NavHost: id names it, route is its NavHost route, and isFullScreen
 * tells whether the drawer gives it the whole screen.
 */
interface INavigation {
    /**
     * route must not vary by instance, since callers read it from a fresh instance each time.
     */
    val id: String
    val route: String
    val isFullScreen: Boolean
}
