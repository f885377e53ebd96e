/*
 * Preset control lists that a VideoPlaylist can carry to say which controls to show.
 */
package com.tallenex.digitoon.tv.player.model

/**
 * Lists all fourteen constants in declaration order; a newly added constant only appears here if
 * it is listed by hand.
 */
fun allControlState(): List<ControlState> =
    listOf(
        ControlState.PLAY_PAUSE,
        ControlState.REWIND,
        ControlState.FAST_FORWARD,
        ControlState.VOLUME,
        ControlState.TIME_TEXT,
        ControlState.TIME_BAR,
        ControlState.TIME_BAR_SEEKING,
        ControlState.PREVIOUS,
        ControlState.NEXT,
        ControlState.RESTART,
        ControlState.SUBTITLE,
        ControlState.SETTINGS,
        ControlState.SINGLE_EPISODE_ENDED_SUGGESTION,
        ControlState.ALL_EPISODE_ENDED_SUGGESTION,
    )

/**
 * Leaves out previous/next, subtitle, settings and both end-of-episode suggestions.
 */
fun basicControlState(): List<ControlState> =
    listOf(
        ControlState.PLAY_PAUSE,
        ControlState.REWIND,
        ControlState.FAST_FORWARD,
        ControlState.VOLUME,
        ControlState.TIME_TEXT,
        ControlState.TIME_BAR,
        ControlState.TIME_BAR_SEEKING,
        ControlState.RESTART,
    )

/**
 * An empty list, meaning no controls are enabled.
 */
fun noneControlState(): List<ControlState> = listOf()
