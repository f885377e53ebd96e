/*
 * Adapts the player to a Context-to-View factory by returning the player's own view; the Context
 * is not used.
 */
package com.tallenex.digitoon.tv.features.home.ui

import android.content.Context
import android.view.View
import com.tallenex.digitoon.tv.player.impl.IPlayer

internal class PlayerViewFactory(
    private val player: IPlayer
) : (Context) -> View {
    override fun invoke(context: Context): View {
        return player.getView()
    }
}
