/*
 * Draws one episode row of a TV lazy list as a focusable surface showing that episode's video
 * source. Clicking it passes the row's index to onEpisodeClick, and once the row is composed it
 * hands its index and focus requester to focusOnEpisode.
 */
package com.tallenex.digitoon.tv.features.player.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.foundation.lazy.list.TvLazyListItemScope
import androidx.tv.material3.ClickableSurfaceDefaults
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.player.model.VideoSource

@Composable
internal fun TvLazyListItemScope.EpisodeListItem(
    index: Int,
    videoSources: List<VideoSource>,
    modifier: Modifier,
    onEpisodeClick: (Int) -> Unit,
) {
    // Throws if index is outside videoSources, so callers must pass a valid position.
    val videoSource = videoSources[index]
    // remember keeps one FocusRequester across recompositions, so the modifier below and the
    // effect share the same instance.
    val itemFocusRequester = remember { FocusRequester() }

    // focusedScale of 1f stops the row from growing on focus, so focus shows only through the
    // container and content colors.
    FocusableSurface(
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        colors =
            ClickableSurfaceDefaults.colors(
                containerColor = Color(0x33FFFFFF),
                contentColor = Color.White,
                focusedContainerColor = Color(0x99FF7A00),
                focusedContentColor = orange,
            ),
        onClick = { onEpisodeClick(index) },
        modifier =
            modifier
                .width(400.dp)
                .padding(vertical = 6.dp)
                .padding(top = 12.dp)
                .focusRequester(itemFocusRequester),
    ) {
        EpisodeSurfaceContent(videoSource = videoSource)
    }

    // The Unit key runs this once when the row enters composition, not on every recomposition.
    LaunchedEffect(Unit) {
        focusOnEpisode(index = index, itemFocusRequester = itemFocusRequester)
    }
}
