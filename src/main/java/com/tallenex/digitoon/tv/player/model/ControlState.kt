/*
 * Names each player control or end-of-playback suggestion; VideoPlaylist parcels these by constant
 * name.
 */
package com.tallenex.digitoon.tv.player.model

enum class ControlState {
    PLAY_PAUSE,
    REWIND,
    FAST_FORWARD,
    VOLUME,
    TIME_TEXT,
    TIME_BAR,
    TIME_BAR_SEEKING,
    PREVIOUS,
    NEXT,
    RESTART,
    SUBTITLE,
    SETTINGS,
    SINGLE_EPISODE_ENDED_SUGGESTION,
    ALL_EPISODE_ENDED_SUGGESTION,
}
