/*
 * Lists a player's video tracks as labelled Quality entries and applies a chosen one.
 * getVideoQualities walks the mapped track info from player.trackSelector, labels each video track
 * with getQualityName, drops 4K-labelled tracks on low-memory devices, and sorts by bitrate.
 * selectVideoQuality turns a picked Quality into a TrackSelectionOverride on the track-selection
 * parameters, using getVideoRendererIndex only to check that a video renderer exists.
 */
package com.tallenex.digitoon.tv.player.utils

import android.content.Context

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackSelectionOverride

import com.tallenex.digitoon.core.utils.getTotalDeviceMemory
import com.tallenex.digitoon.tv.player.impl.IPlayer

fun getVideoQualities(context: Context, player: IPlayer): List<Quality> {
    val qualities = mutableListOf<Quality>()
    // Returns an empty list when there is no track selector or the tracks are not mapped yet.
    val trackSelector = player.trackSelector ?: return emptyList()
    val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return emptyList()

    val deviceRAM = context.getTotalDeviceMemory()
    for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
        if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO) {
            val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)

            for (groupIndex in 0 until trackGroups.length) {
                val group = trackGroups[groupIndex]
                for (trackIndex in 0 until group.length) {
                    val format = group.getFormat(trackIndex)
                    val qualityName = getQualityName(
                        format.width,
                        format.height,
                        format.bitrate
                    )
                    // Skip 4K qualities if RAM is below MIN_RAM_FOR_4K_BITRATE
                    if (deviceRAM >= MIN_RAM_FOR_4K_BITRATE || !qualityName.contains("4K")) {
                        // Only the two 4K labels contain "4K", so a track is dropped only if its
                        // bitrate exceeds BITRATE_1080P and device memory is under the floor; e.g.
                        // 3_000_000 on a device reporting 1200 is skipped.
                        qualities.add(
                            Quality(
                                name = qualityName,
                                trackGroup = group,
                                trackIndex = trackIndex
                            )
                        )
                    }
                }
            }
        }
    }
    // Highest bitrate first; an unknown bitrate is Format.NO_VALUE (-1), so those tracks sort
    // last.
    return qualities.sortedByDescending { it.trackGroup.getFormat(it.trackIndex).bitrate }

}


fun getQualityName(
    width: Int,
    height: Int,
    bitrate: Int
): String {
    // Picks the first ceiling the bitrate does not exceed and returns that pair's display label;
    // e.g. 650_000 is above BITRATE_360P but within BITRATE_480P, so it gets the 480P label.
    val quality = when {

        // Checked first because the -1 sentinel would otherwise fall into the lowest bucket.
        bitrate == Format.NO_VALUE -> "BITRATE_UNKNOWN" to "\u06a9\u06cc\u0641\u06cc\u062a \u0646\u0627\u0645\u0634\u062e\u0635"
        bitrate <= BITRATE_160P -> "BITRATE_160P" to "\u06a9\u06cc\u0641\u06cc\u062a \u0636\u0639\u06cc\u0641 160p"
        bitrate <= BITRATE_240P -> "BITRATE_240P" to "\u06a9\u06cc\u0641\u06cc\u062a \u0645\u062a\u0648\u0633\u0637 240P"
        bitrate <= BITRATE_360P -> "BITRATE_360P" to "\u06a9\u06cc\u0641\u06cc\u062a \u0645\u0639\u0645\u0648\u0644\u06cc 360P"
        bitrate <= BITRATE_480P -> "BITRATE_480P" to "\u06a9\u06cc\u0641\u06cc\u062a \u062e\u0648\u0628 480P"
        bitrate <= BITRATE_720P -> "BITRATE_720P" to "\u06a9\u06cc\u0641\u06cc\u062a \u062e\u06cc\u0644\u06cc \u062e\u0648\u0628 720P"
        bitrate <= BITRATE_1080P -> "BITRATE_1080P" to "\u06a9\u06cc\u0641\u06cc\u062a \u0639\u0627\u0644\u06cc 1080P"
        // From here, anything above BITRATE_1080P, even beyond BITRATE_4k, gets the same 4K label.
        bitrate <= BITRATE_4k -> "BITRATE_4K" to "\u0628\u0627\u0644\u0627\u062a\u0631\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a 4K"
        else -> "BITRATE_4K" to "\u0628\u0627\u0644\u0627\u062a\u0631\u06cc\u0646 \u06a9\u06cc\u0641\u06cc\u062a 4K"
    }
    return quality.second
}

/**
 * Any existing video override is cleared first, so only the chosen track stays pinned. If no video
 * renderer is found, the override is skipped and the rebuilt parameters carry no video override.
 */
fun selectVideoQuality(player: IPlayer, quality: Quality) {
    val trackSelector = player.trackSelector ?: return
    val rendererIndex = getVideoRendererIndex(player)
    val parameters = trackSelector.buildUponParameters()
        .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
    if (rendererIndex != -1) {
        parameters.addOverride(
            TrackSelectionOverride(
                quality.trackGroup,
                quality.trackIndex
            )
        )
    }
    // The builder changes nothing by itself; the new parameters apply only through this
    // assignment.
    player.trackParameters = parameters.build()
}

/**
 * Returns the first renderer of video type, or -1 when there is no track selector, no mapped info
 * or no video renderer.
 */
fun getVideoRendererIndex(player: IPlayer): Int {
    val mappedTrackInfo = player.trackSelector?.currentMappedTrackInfo ?: return -1
    for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
        if (mappedTrackInfo.getRendererType(rendererIndex) == C.TRACK_TYPE_VIDEO) {
            return rendererIndex
        }
    }
    return -1
}
