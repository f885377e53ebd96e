package com.tallenex.digitoon.tv

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * Robolectric has no video decoder: this gives it one for the stand-in's H.264 clips (96x64) that
 * hands out blank frames, so that media time goes on (the player tests and the start command).
 */
fun giveAvcDecoder() {
    val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
        .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC) })
        .setProfileLevels(arrayOf(CodecProfileLevel().apply {
            profile = CodecProfileLevel.AVCProfileBaseline; level = CodecProfileLevel.AVCLevel31
        }))
        .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
        .build()
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.decoder").setCapabilities(caps).build())
    // A YUV 4:2:0 frame is 1.5 bytes per pixel: 96 * 64 * 3 / 2 = 9216 bytes.
    val frame = 96 * 64 * 3 / 2
    // 64 KiB input buffers. Each output is zero-filled up to a frame, or to the space left if that
    // is smaller.
    ShadowMediaCodec.addDecoder("test.avc.decoder", ShadowMediaCodec.CodecConfig(64 * 1024, frame) { _, output ->
        output.put(ByteArray(minOf(output.remaining(), frame)))
    })
}

/**
 * Playback from a product's detail, with [giveAvcDecoder]; the main looper and Compose are stepped
 * together so that media time goes on.
 */
abstract class PlayerBase(productId: Int) {
    /**
     * The deep link opens the product's detail directly.
     */
    protected val app = AppRule(signedIn = true, deepLink = "digitoon://detail/$productId")

    @get:Rule
    val rules: TestRule = app.rules

    protected val ui = SearchAreaUi(app)

    protected fun player(): Player? = app.findView<PlayerView>()?.player

    /** Steps the main looper and Compose 20 ms at a time until [done] holds (up to [seconds] of real time). */
    protected fun playUntil(seconds: Int = 30, done: () -> Boolean) {
        // The limit is in real time, not media time.
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            // The failure message gives the item index and position where playback stalled.
            check(System.currentTimeMillis() < end) { "timed out: player at ${player()?.currentMediaItemIndex}/${player()?.currentPosition}" }
            app.stepClock()
        }
    }

    protected fun shown(text: String) = ui.shown(text, substring = true)

    protected fun click(text: String) = ui.click(hasText(text, substring = true) and hasClickAction())
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class PlayerTest : PlayerBase(1001) {
    @Test
    fun anEpisodePlaysIsLoggedAndGoesOnToTheNextEpisodeAndTheFinishScreen() {
        giveAvcDecoder()
        // User 101 stopped at 3 s of the second episode (2102): "Continue watch" resumes there.
        app.waitForText("Continue watch", seconds = 40)
        click("Continue watch")
        // Past 4000 ms, playback has moved beyond the 3 s resume point.
        playUntil { (player()?.currentPosition ?: 0) > 4000 }

        // The 6 s episode ends: its AV log reaches the backend and the next episode is offered.
        playUntil { shown("Play next episode") }
        app.waitForText("قسمت سوم")
        // The log for 2102 is only checked after that episode has ended.
        playUntil { app.server.avLogs.any { it["file_id"].asInt == 2102 } }

        click("Play next episode")
        playUntil { player()?.isPlaying == true }
        // Index 2 is the third episode.
        assertEquals(2, player()!!.currentMediaItemIndex)

        // The last episode ends: the finish screen shows the related products.
        playUntil { shown("سفر به ماه") }
    }

    @Test
    fun backward10SecondsSeeksToTheEpisodesStart() {
        giveAvcDecoder()
        app.waitForText("Continue watch", seconds = 40)
        click("Continue watch")
        // From past 3.5 s, a 10 s back seek goes below zero, so the episode's start (under 1000
        // ms) is expected.
        playUntil { player()?.isPlaying == true && player()!!.currentPosition > 3500 }
        ui.click(hasContentDescription("Backward 10 Second") and hasClickAction())
        playUntil { player()!!.currentPosition < 1000 }
        // Still index 1: the back seek stays in the same episode.
        assertEquals(1, player()!!.currentMediaItemIndex)
    }

    @Test
    fun aQualityPickedInTheSettingsOverridesTheVideoTrack() {
        giveAvcDecoder()
        app.waitForText("Continue watch", seconds = 40)
        click("Continue watch")
        playUntil { player()?.isPlaying == true }
        ui.click(hasContentDescription("Settings Icon") and hasClickAction())
        // The stand-in's clip has one video track, of unknown bitrate.
        click("کیفیت نامشخص")
        // Picking the quality must add a track override.
        playUntil { player()!!.trackSelectionParameters.overrides.isNotEmpty() }
    }

    @Test
    fun aSubtitlePickedInItsListSelectsItsTextTrack() {
        giveAvcDecoder()
        app.waitForText("قسمت اول", seconds = 40)
        click("قسمت اول")
        playUntil { player()?.isPlaying == true }
        ui.click(hasContentDescription("Closed Captions Icon") and hasClickAction())
        click("fa")
        // The override must be for a text track.
        playUntil { player()!!.trackSelectionParameters.overrides.keys.any { it.type == C.TRACK_TYPE_TEXT } }
    }

    @Test
    fun aSubtitleListLeftOpenOffersTheNextEpisodesOwnSubtitles() {
        giveAvcDecoder()
        app.waitForText("قسمت اول", seconds = 40)
        click("قسمت اول")
        playUntil { player()?.isPlaying == true }
        ui.click(hasContentDescription("Closed Captions Icon") and hasClickAction())
        app.waitForText("fa")
        // The second episode (2102) has no subtitles: the list still open offers none.
        playUntil { shown("Play next episode") }
        click("Play next episode")
        playUntil { player()?.currentMediaItemIndex == 1 && player()?.isPlaying == true }
        // Item 1 is episode 2102, which has no subtitles, so "fa" must be gone from the open list.
        assertFalse(ui.shown("fa"))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class InteractivePlayerTest : PlayerBase(1005) {
    @Test
    fun aChoiceAsksTheBackendForTheNextFile() {
        giveAvcDecoder()
        app.waitForText("Start game", seconds = 40)
        click("Start game")
        // The first click leaves the detail; the second "Start game" shows once the player exists.
        playUntil { player() != null && shown("Start game") }
        click("Start game")
        // At the loopback time (3 s) of the first file (3101) its numbered choices show.
        playUntil { shown("در را باز کن") }
        click("در را باز کن")
        // The backend answers with the next file (3102), which then plays.
        playUntil { player()?.currentMediaItemIndex == 1 && player()?.isPlaying == true }
        // Exactly one submit for 3101: the choice reaches the backend once.
        assertEquals(1, app.server.requestLog.count { it.startsWith("POST /interactive-submit/3101") })
    }
}
