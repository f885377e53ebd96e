/*
 * Shows a video playlist on TV with a single player, and swaps the overlay UI according to one
 * uiState value. The selected index is the single source for the current and next source, and a
 * keyed effect recomputes both whenever the index changes. Ad callbacks move uiState to PlayingAd
 * and back, stop and start the ad timer, and emit campaign events through onEvent. The avlog
 * listener turns timer readings into AvlogFile records, which are sent or cached through onEvent.
 * Resuming restarts the timers, a one-time effect stores watch history and prepares the player,
 * and Back closes open panels before saving logs and leaving.
 */
package com.tallenex.digitoon.tv.features.player

import android.annotation.SuppressLint
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.tallenex.digitoon.core.constants.ProductType
import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.data.model.InteractiveDetail
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.data.model.WatchHistory
import com.tallenex.digitoon.core.shared.SharedEvent
import com.tallenex.digitoon.core.utils.FirebaseEvent
import com.tallenex.digitoon.tv.common.widgets.KeepScreenOn
import com.tallenex.digitoon.tv.features.player.ui.AdvertisementUI
import com.tallenex.digitoon.tv.features.player.ui.PlayerUI
import com.tallenex.digitoon.tv.features.player.ui.SettingsUI
import com.tallenex.digitoon.tv.features.player.ui.finish.AllEpisodeEnded
import com.tallenex.digitoon.tv.features.player.ui.finish.SingleEpisodeEnded
import com.tallenex.digitoon.tv.features.player.ui.interactive.InteractiveUI
import com.tallenex.digitoon.tv.player.PlayerBuilder
import com.tallenex.digitoon.tv.player.avlog.AvlogListener
import com.tallenex.digitoon.tv.player.avlog.AvlogManager
import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.model.VideoPlaylist
import com.tallenex.digitoon.tv.player.model.VideoSource
import com.tallenex.digitoon.tv.player.ui.rememberVideoPlayerState
import com.tallenex.digitoon.tv.player.utils.AvlogLogger
import com.tallenex.digitoon.tv.player.utils.Quality
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * selectedSourceIndex must be a valid index into videoPlaylist.videoSources, because the initial
 * current source indexes the list directly and would throw otherwise.
 */
@Composable
@SuppressLint("UnrememberedMutableState")
fun PlayerScreen(
    navController: NavController = rememberNavController(),
    videoPlaylist: VideoPlaylist,
    onEvent: (PlayerEvent) -> Unit,
    onSharedEvent: (SharedEvent) -> Unit,
    firebaseEvent: FirebaseEvent,
    interactiveDetail: InteractiveDetail?,
    relatedProducts: List<Product>,
    selectedSourceIndex: Int,
    startPosition: Long
) {
    // Starts as startPosition and is overwritten by PlayerUI through onVideoPosition. Each avlog
    // record reads it as startTime when the record is built, while prepare reads it only once, at
    // first launch.
    var videoStartPosition by remember {
        mutableLongStateOf(startPosition)
    }
    // end region

    // region videoSourceIndex
    val selectedIndex = remember {
        // Every index change comes through this state: PlayerUI, InteractiveUI and the
        // next-episode action all write it, and the effects below are keyed on it.
        mutableIntStateOf(selectedSourceIndex)
    }
    // Set eagerly so the first composition already has a source before the keyed effect has run.
    val currentVideoSource = remember {
        mutableStateOf(videoPlaylist.videoSources[selectedIndex.intValue])
    }
    // getOrNull yields null on the last entry. For example, with 3 sources and index 2,
    // getOrNull(3) is null, and that null reaches SingleEpisodeEnded as nextEpisode.
    val nextVideoSource = remember {
        mutableStateOf(videoPlaylist.videoSources.getOrNull(selectedIndex.intValue + 1))
    }

    // Runs after the composition that changed the index, so both sources update one pass later
    // rather than within the same composition.
    LaunchedEffect(key1 = selectedIndex.intValue) {
        Timber.d("videoSelectedIndex: ${selectedIndex.intValue}")
        currentVideoSource.value = videoPlaylist.videoSources[selectedIndex.intValue]
        nextVideoSource.value = videoPlaylist.videoSources.getOrNull(selectedIndex.intValue + 1)
    }
    // end region

    // region subtitle and quality showing
    val isSubtitleVisible = remember { mutableStateOf(false) }
    val isQualityVisible = remember { mutableStateOf(false) }
    // Stays null until PlayerUI reports qualities through onQualitiesLoaded, so SettingsUI can
    // receive null before then.
    val qualities = remember {
        // it'll set with player event listener
        mutableStateOf<List<Quality>?>(null)
    }
    // end region

    // region player ui and player Screen
    val uiState = remember {
        //playlist typ interactive
        mutableStateOf(
            if (videoPlaylist.productType == ProductType.Interactive)
                PlayerUiState.PlayingInteractive
            else
                PlayerUiState.PlayingVideo
        )
    }
    // Tied to this composition, so jobs launched from the ad callbacks and the control toggle are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    val videoPlayerState = rememberVideoPlayerState(5, coroutineScope)
    val context = LocalContext.current

    // Built once. The listeners capture the State holders themselves, so they read the current
    // source and uiState at call time, but the onEvent and firebaseEvent they hold come from the
    // first composition.
    val player: IPlayer = remember {
        // The builder is kept in a local so the callbacks can still reach
        // playerBuilder.avlogManager and playerBuilder.player after build returns.
        val playerBuilder = PlayerBuilder(context)
        playerBuilder.apply {
            setAdsListener(
                PlayerAdsListener(
                    firebaseEvent = firebaseEvent,
                    getVideoData = {
                        currentVideoSource.value!!.let { (it.id ?: -1) to (it.title ?: "") }
                    },
                    onAdsCallback = { adEvent ->
                        when (adEvent.type) {
                            // Starts the ad timer and switches to PlayingAd, which makes the
                            // overlay branch below show AdvertisementUI. Hiding the controls is
                            // launched in the coroutine scope.
                            AdEvent.AdEventType.STARTED -> {
                                playerBuilder
                                    .avlogManager
                                    ?.adPlayingDurationTimer?.startTimer()
                                uiState.value = PlayerUiState.PlayingAd
                                coroutineScope.launch {
                                    hideVideoControls(
                                        videoPlayerState = videoPlayerState
                                    )
                                }
                            }

                            // The ad timer is stopped before logCampaignWatchTime reads it, so the
                            // logged ad time covers only the ad's run.
                            AdEvent.AdEventType.SKIPPED -> {
                                playerBuilder.avlogManager?.adPlayingDurationTimer?.stopTimer()
                                logCampaignWatchTime(
                                    playerBuilder.player as IPlayer,
                                    currentVideoSource.value!!,
                                    onEvent
                                )
                                uiState.value = PlayerUiState.PlayingVideo
                            }

                            // Returns to the video UI without stopping the ad timer or logging
                            // watch time.
                            AdEvent.AdEventType.ICON_TAPPED -> {
                                uiState.value = PlayerUiState.PlayingVideo
                            }

                            // Handled the same way as SKIPPED: the ad timer is stopped, watch time
                            // is logged, and the UI returns to video.
                            AdEvent.AdEventType.COMPLETED -> {
                                playerBuilder.avlogManager?.adPlayingDurationTimer?.stopTimer()
                                logCampaignWatchTime(
                                    playerBuilder.player as IPlayer,
                                    currentVideoSource.value!!,
                                    onEvent
                                )
                                uiState.value = PlayerUiState.PlayingVideo
                            }

                            else -> {}
                        }
                        adEvent.ad?.let { ad ->
                            val (videoId, action) = when (adEvent.type) {
                                // This second pass over the event runs only when adEvent.ad is
                                // non-null. CLICKED appears here, although it causes no UI change
                                // above.
                                AdEvent.AdEventType.STARTED -> {
                                    (currentVideoSource.value!!.id ?: -1) to "start"
                                }

                                AdEvent.AdEventType.SKIPPED -> {
                                    (currentVideoSource.value!!.id ?: -1) to "skip"
                                }

                                AdEvent.AdEventType.ICON_TAPPED, AdEvent.AdEventType.CLICKED -> {
                                    (currentVideoSource.value!!.id ?: -1) to "click"
                                }

                                AdEvent.AdEventType.COMPLETED -> {
                                    (currentVideoSource.value!!.id ?: -1) to "completed"
                                }

                                else -> return@PlayerAdsListener
                            }
                            // Any other event type has already returned from the lambda, so only
                            // start, skip, click and completed are logged. For example, COMPLETED
                            // on a source whose id is null sends -1 and "completed".
                            onEvent(PlayerEvent.LogCampaignEvent(videoId, ad.adId, ad.title, action))
                        }
                    }
                )
            )
            // The avlog manager calls these methods with its measured durations and traffic, and
            // each one converts them into events for the caller.
            setAvlogListener(
                object : AvlogListener {
                    // The duration parameter is only written to the debug log; the record takes
                    // its duration from video.watchedLength instead.
                    override fun sendVideoLog(
                        video: VideoSource,
                        duration: Long,
                        normalizedDuration: Long,
                        usedTraffic: Long,
                        playerTime: Int
                    ) {
                        AvlogLogger.d("Send av log - video = $video, duration = $duration, isp = ${video.isp}, netRateId = ${video.isp?.netRateId}, startTime = $videoStartPosition, usedTraffic = $usedTraffic, playerTime = $playerTime")
                        val avlog = AvlogFile(
                            usedTraffic = usedTraffic,
                            isp = video.isp,
                            netRateId = video.isp?.netRateId,
                            startTime = videoStartPosition,
                            duration = video.watchedLength,
                            logDetails = video.logDetails,
                            isDownloaded = video.isDownloaded,
                            playerTime = playerTime,
                            normalizeDuration = normalizedDuration
                        )

                        // The record travels in a mutable reference inside VideoLogUserCallback,
                        // which is handed over through GetLocalUser, so sending it depends on that
                        // user lookup.
                        onEvent(PlayerEvent.GetLocalUser(VideoLogUserCallback(onEvent, video, Ref.ObjectRef<AvlogFile>().apply { element = avlog }, onSharedEvent)))
                    }

                    // Unlike sendVideoLog, this sets fileId and derives duration from the player
                    // position. For example, a position of 95500 ms becomes 95 s after integer
                    // division.
                    override fun cacheVideoLog(
                        video: VideoSource,
                        duration: Long,
                        normalizedDuration: Long,
                        usedTraffic: Long,
                        playerTime: Int
                    ) {
                        AvlogLogger.d("Cache av log - video = $video, duration = $duration, isp = ${video.isp}, netRateId = ${video.isp?.netRateId}, startTime = $videoStartPosition, usedTraffic = $usedTraffic, playerTime = $playerTime")
                        val avlog = AvlogFile(
                            fileId = video.id,
                            isp = video.isp,
                            netRateId = video.isp?.netRateId,
                            startTime = videoStartPosition,
                            duration = playerBuilder.player.currentPosition / 1000,
                            usedTraffic = usedTraffic,
                            logDetails = video.logDetails,
                            playerTime = playerTime,
                            normalizeDuration = normalizedDuration,
                            isDownloaded = video.isDownloaded
                        )
                        // Cached records are only emitted here; storing them is left to the
                        // onEvent handler.
                        onEvent(PlayerEvent.SaveAvlogCache(avlog))
                    }

                    // Returns the seconds elapsed and then restarts the timer from zero, so each
                    // call measures time since the previous call. apply runs on the already
                    // computed Int: if 42 s have passed, it returns 42 and the timer restarts at
                    // 0.
                    override fun resetAndReturnPlayerTime(avlogManager: AvlogManager): Int {
                        return avlogManager.playerDurationTimer.getPassedTimeInSec().toInt().apply {
                            avlogManager.playerDurationTimer.stopTimer()
                            avlogManager.playerDurationTimer.resetTimer()
                            avlogManager.playerDurationTimer.startTimer()
                        }
                    }

                    override fun resetPlayer(player: IPlayer) {

                    }

                    // Falls back to an empty ISP name when the current source has no ISP.
                    override fun sendFirebaseEvent(usedTraffic: Long) {
                        val currentIsp = currentVideoSource.value.isp?.name ?: ""
                        firebaseEvent.playerUsedTraffic(currentIsp, usedTraffic)
                    }
                }
            )
        }.build()
    }

    // PlayerUI is drawn first, and whichever overlay matches uiState is stacked above it.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        /* region media view */
        KeepScreenOn()

        // Composed in every uiState, so the video surface persists while the overlays change. It
        // writes back uiState, the selected index, the panel toggles, the qualities and the
        // playback position.
        PlayerUI(
            player = player,
            uiState = uiState.value,
            coroutineScope = coroutineScope,
            videoPlayerState = videoPlayerState,
            onUiStateChanged = {
                uiState.value = it
            },
            videoPlaylist = videoPlaylist,
            videoSource = currentVideoSource.value!!,
            videoSelectedIndex = selectedIndex.intValue,
            onSelectVideoIndex = { selectedIndex.intValue = it },
            onSharedEvent = onSharedEvent,
            toggleSubtitleVisibility = {
                isSubtitleVisible.value = !isSubtitleVisible.value
            },
            toggleQualityVisibility = {
                isQualityVisible.value = !isQualityVisible.value
            },
            onQualitiesLoaded = { qualityList ->
                qualities.value = qualityList
            },
            videoPlayerState,
            onControlToggle = { coroutineScope.launch { toggleVideoControls(videoPlayerState) } },
            onVideoPosition = { videoStartPosition = it }
        )
        /* endregion */

        when (uiState.value) {
            // Only the plain video state shows settings. Its toggles use the same flags that
            // BackHandler checks.
            PlayerUiState.PlayingVideo -> {
                SettingsUI(
                    player = player,
                    uiState = uiState.value,
                    videoSource = currentVideoSource.value,
                    qualities = qualities.value,
                    isSubtitleVisible = isSubtitleVisible.value,
                    onSubtitleToggle = {
                        isSubtitleVisible.value = !isSubtitleVisible.value
                    },
                    isQualityVisible = isQualityVisible.value,
                    onQualityToggle = {
                        isQualityVisible.value = !isQualityVisible.value
                    }
                )
            }

            // The trailing lambda receives the index of the next entry to play; the keyed effect
            // then turns that index into the new current source.
            PlayerUiState.PlayingInteractive -> {
                InteractiveUI(
                    player = player,
                    videoPlaylist = videoPlaylist,
                    videoSource = currentVideoSource.value,
                    detail = interactiveDetail,
                    uiState = uiState.value,
                    onEvent = onEvent
                ) {
                    selectedIndex.intValue = it
                }
            }

            // nextEpisode is null on the last entry. The next-episode action increments the index,
            // returns to video, then seeks forward and plays, while repeat replays the current
            // index from the start. The final argument navigates up.
            PlayerUiState.PlayingCurrentEpisodeEnded -> {
                SingleEpisodeEnded(
                    productId = videoPlaylist.productId,
                    nextEpisode = nextVideoSource.value,
                    totalTime = 5,
                    onEvent = onEvent,
                    playNextEpisode = {
                        selectedIndex.intValue += 1
                        uiState.value = PlayerUiState.PlayingVideo
                        player.seekForward()
                        player.play()
                    },
                    repeatCurrentEpisode = {
                        uiState.value = PlayerUiState.PlayingVideo
                        player.playFromStart(selectedIndex.intValue)
                    },
                    navController::navigateUp
                )
            }

            // The effect runs each time this branch enters composition and requests related
            // products, which come back as the relatedProducts parameter on a later recomposition.
            PlayerUiState.PlayingAllEpisodesEnded -> {
                LaunchedEffect(key1 = Unit) {
                    onEvent(PlayerEvent.GetRelatedProduct(videoPlaylist.productId))
                }
                AllEpisodeEnded(
                    productId = videoPlaylist.productId,
                    relatedProducts = relatedProducts,
                    onEvent = onEvent,
                    navController = navController
                )
            }

            // Skipping goes through adsManager, which does nothing when it is null, and the state
            // returns to video directly without logging watch time.
            PlayerUiState.PlayingAd -> {
                AdvertisementUI {
                    player.adsManager?.skipAd()
                    uiState.value = PlayerUiState.PlayingVideo
                }
            }

            else -> {}
        }
    }
    // endregion

    LifecycleResumeEffect(key1 = Unit) {
        // On each resume, the per-second handler restarts for the current source, the player timer
        // restarts from zero, and the watch timer is stopped and reset without being restarted.
        player.avlogManager?.startEverySecondRunningHandler(
            context,
            currentVideoSource.value,
            player
        )
        player.avlogManager?.playerDurationTimer?.let { playerDurationTimer ->
            playerDurationTimer.stopTimer()
            playerDurationTimer.resetTimer()
            playerDurationTimer.startTimer()
        }
        player.avlogManager?.watchDurationTimer?.let { watchDuration ->
            watchDuration.stopTimer()
            watchDuration.resetTimer()
        }

        // Cleanup on pause or disposal is delegated to PlayerPauseEffectResult.
        onPauseOrDispose {
            PlayerPauseEffectResult(this@LifecycleResumeEffect, player).runPauseOrOnDisposeEffect()
        }
    }

    // region player play ready
    LaunchedEffect(key1 = Unit) {
        // Runs once per entry into composition and records watch history, using -1 when the
        // current source has no id.
        onSharedEvent(
            SharedEvent.StoreWatchHistory(WatchHistory(videoPlaylist.productId, currentVideoSource.value?.id ?: -1))
        )
        // Interactive playlists are prepared but not started here.
        val doPlayWhenReady = uiState.value != PlayerUiState.PlayingInteractive
        // Uses the selectedSourceIndex parameter, which equals the index state at first launch,
        // and reads videoStartPosition as it stands when the effect runs.
        player.prepare(
            mediaItems = player.prepareFromVideoSources(videoPlaylist.videoSources),
            startIndex = selectedSourceIndex,
            videoStartPosition,
            playWhenReady = doPlayWhenReady
        )
    }
    // endregion

    LaunchedEffect(key1 = selectedIndex.intValue) {
        // Starts the player timer again on every index change, including the first.
        player.avlogManager?.playerDurationTimer?.startTimer()
    }
    // Each press closes one open panel, subtitles first. With both panels open, the first press
    // closes subtitles, the second closes quality, and the third leaves the screen.
    BackHandler {
        if (isSubtitleVisible.value) {
            isSubtitleVisible.value = false
            return@BackHandler
        }
        if (isQualityVisible.value) {
            isQualityVisible.value = false
            return@BackHandler
        }
        // Watched length is updated before the analytic parameters are saved, so the saved values
        // include it. Saving is skipped while an ad plays, and the timers are released before
        // navigating up.
        player.avlogManager?.updateVideoWatchedLength(currentVideoSource.value)
        if (!player.isPlayingAd()) {
            player.avlogManager?.saveVideoAnalyticParameters(currentVideoSource.value)
        }
        player.avlogManager?.releaseAllTimer()
        navController.navigateUp()
    }
}

/**
 * Emits a watch-time event only when adsManager holds a lastAdId, pairing the seconds counted by
 * the player timer with those counted by the ad timer.
 */
fun logCampaignWatchTime(
    player: IPlayer,
    videoSource: VideoSource,
    onEvent: (PlayerEvent) -> Unit
) {
    if (player.adsManager?.lastAdId != null) {
        // A missing avlogManager or timer yields -1 instead of a reading; the same fallback
        // applies to the ad timer.
        val playerTime = player.avlogManager?.playerDurationTimer?.getPassedTimeInSec()?.toInt() ?: -1
        val adPlayerTime = player.avlogManager?.adPlayingDurationTimer?.getPassedTimeInSec()?.toInt() ?: -1
        val currentIsp = videoSource.isp?.name ?: ""
        val deviceId = ""
        val adId = player.adsManager?.lastAdId ?: ""
        val adTitle = player.adsManager?.lastAdTitle ?: ""
        onEvent(PlayerEvent.LogCampaignWatchTimeEvent(playerTime, adPlayerTime, currentIsp, deviceId, adId, adTitle))
    }
}
