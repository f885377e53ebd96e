package com.tallenex.digitoon.tv.features.player.navigation

import com.tallenex.digitoon.core.INavigation

/**
 * Every instance carries the same constant id and route.
 */
class PlayerScreenNav : INavigation {
    override val id: String = "PlayerScreen"
    /**
     * Callers navigate to this route after putting what to play in their own savedStateHandle.
     */
    override val route: String = "player_screen"
    override val isFullScreen: Boolean = true
}
