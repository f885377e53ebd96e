/*
 * Applies a subtitle choice to the player's track-selection parameters. Null turns text tracks
 * off; otherwise the first text track whose language matches the subtitle's title is pinned and
 * text is re-enabled.
 */
package com.tallenex.digitoon.tv.player.utils

import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride

import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.model.Subtitle

fun selectSubtitleTrack(player: IPlayer, subtitle: Subtitle?) {


    // Handle "Off" state
    if (subtitle == null) {
        // When trackParameters is null, nothing changes.
        val parameters = player.trackParameters?.buildUpon()
            ?.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            ?.build()
        if (parameters != null) {
            player.trackParameters = parameters
        }
        return
    }

    // Find the subtitle's language group and index

    var targetGroup: TrackGroup? = null
    var targetIndex = 0

    val trackGroups = player.currentTracks.groups
    // Scans the loaded track groups, comparing case-insensitively; the labelled break keeps the
    // first match across all groups.
    outer@ for (group in trackGroups) {
        if (group.type == C.TRACK_TYPE_TEXT) {
            for (i in 0 until group.length) {
                val format = group.getTrackFormat(i)
                if (format.language.equals(subtitle.title, ignoreCase = true)) {
                    targetGroup = group.mediaTrackGroup
                    targetIndex = i
                    break@outer
                }
            }
        }
    }


    // If the subtitle group is found, enable it and set the override
    if (targetGroup != null) {
        // When no track matches, the parameters are left as they are, so a text type disabled
        // earlier stays off. Existing text overrides are cleared before the new one is set.
        val parameters = player.trackParameters?.buildUpon()
            ?.clearOverridesOfType(C.TRACK_TYPE_TEXT)
            ?.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
            ?.setOverrideForType(
                TrackSelectionOverride(
                    targetGroup,
                    targetIndex
                )
            )
            ?.build()

        if (parameters != null) {
            player.trackParameters = parameters
        }
    }

}
