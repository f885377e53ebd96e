package com.tallenex.digitoon.browser.navigation

import com.tallenex.digitoon.core.INavigation

class BrowserScreenNav : INavigation {
    /**
     * The page to open is not in the route; callers put it under "url" in their savedStateHandle.
     */
    override val id = "BrowserScreen"
    /**
     * The browser is registered and navigated to under this exact string.
     */
    override val route = "browser_screen"
    override val isFullScreen = true
}
