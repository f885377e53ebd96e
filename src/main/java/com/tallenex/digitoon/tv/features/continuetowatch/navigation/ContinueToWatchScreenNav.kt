/*
 * Declares the full-screen continue-to-watch destination, whose route takes product_id and file_id
 * path arguments.
 */
package com.tallenex.digitoon.tv.features.continuetowatch.navigation

import com.tallenex.digitoon.core.INavigation

class ContinueToWatchScreenNav : INavigation {
    override val id = "ContinueToWatchScreen"
    override val route = "continue_to_watch/{product_id}/{file_id}"
    override val isFullScreen = true
}
