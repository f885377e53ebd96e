/*
 * Provides the inner layout of one episode row and a helper that gives initial focus to the first
 * episode of the list. The caller supplies the clickable item around the row and that item's
 * FocusRequester.
 */
package com.tallenex.digitoon.tv.features.player.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.tallenex.digitoon.tv.common.product.Avatar
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.player.model.VideoSource

/**
 * One episode's row content: its avatar beside its title.
 */
@Composable
internal fun EpisodeSurfaceContent(videoSource: VideoSource) {
    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Avatar(
            url = videoSource.avatar,
            width = 100.dp,
        )
        // A null title shows as empty text, and a long title is cut at two lines beside the 100 dp
        // avatar.
        Text(
            text = videoSource.title ?: "",
            modifier = Modifier.padding(start = 12.dp),
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            maxLines = 2,
            style = digitoonTypography.labelSmall
        )
    }
}

/**
 * The first episode of the list takes focus; the others leave focus where it is.
 */
internal fun focusOnEpisode(index: Int, itemFocusRequester: FocusRequester) {
    // Only index 0 asks for focus. When this is called for each item, for example with indexes 0,
    // 1 and 2, focus lands once on the first item and the later items never take it.
    if (index == 0) {
        itemFocusRequester.requestFocus()
    }
}
