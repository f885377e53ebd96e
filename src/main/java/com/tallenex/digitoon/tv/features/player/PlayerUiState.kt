package com.tallenex.digitoon.tv.features.player

/**
 * Which overlay the player screen shows over the video.
 */
sealed class PlayerUiState {
    /**
     * Exactly one of these applies at a time; none carries data.
     */
    data object PlayingVideo : PlayerUiState()
    data object PlayingInteractive : PlayerUiState()
    data object PlayingAd : PlayerUiState()
    data object PlayingCurrentEpisodeEnded : PlayerUiState()
    data object PlayingAllEpisodesEnded : PlayerUiState()
}
