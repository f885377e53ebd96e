/*
 * A labelled video track, addressed by its TrackGroup and index within it.
 */
package com.tallenex.digitoon.tv.player.utils

import androidx.media3.common.TrackGroup

data class Quality(
    val name: String,
    val trackGroup: TrackGroup,
    val trackIndex: Int,
)
