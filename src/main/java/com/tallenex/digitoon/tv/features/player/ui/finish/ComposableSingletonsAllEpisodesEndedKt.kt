/*
 * Holds one composable lambda that calls AllEpisodeEnded with zero, an empty list, an empty
 * callback and null.
 */
package com.tallenex.digitoon.tv.features.player.ui.finish

import androidx.compose.runtime.Composable

object ComposableSingletonsAllEpisodesEndedKt {
    internal val sampleAllEpisodesEnded: @Composable () -> Unit = @Composable {
        AllEpisodeEnded(0, emptyList(), {}, null)
    }
}
