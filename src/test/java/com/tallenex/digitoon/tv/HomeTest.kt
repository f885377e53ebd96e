package com.tallenex.digitoon.tv

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import androidx.tvprovider.media.tv.TvContractCompat
import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.di.module.DataStoreModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Home's vertical list of rows. */
private val homeRows = hasScrollToIndexAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class HomeTest {
    private val app = AppRule()
    private val ui = SearchAreaUi(app)

    @get:Rule
    val rules: TestRule = app.rules

    @Test
    fun homeShowsTheRowsAndAProductClickOpensItsDetail() {
        app.waitForText("تازه‌ها", seconds = 30)
        // The first card of the "تازه‌ها" row is product 1004; its detail shows its name and description.
        ui.clickItem(1004)
        app.waitForText("ربات کوچولو در کارگاه", substring = true, seconds = 20)
        app.waitForText("Little Robot")
    }

    @Test
    fun scrollingDownShowsTheSecondPageOfRows() {
        ui.home()
        // Page 1 is rows 1-10 (nine for TV); rows 11 (آموزشی) and 12 (تعاملی, only راز قلعه) are page 2,
        // which the pager (prefetch distance 20) asks for as soon as page 1 shows.
        val rows = app.compose.onNode(homeRows)
        rows.performScrollToIndex(8)
        // The main looper is idled on every poll, because the pager's request is posted there.
        // Index 8 is the ninth and last row of page 1.
        ui.waitFor { shadowOf(Looper.getMainLooper()).idle(); app.server.requestLog.any { it.contains("/api/v3/home/8/") && it.endsWith("page=2") } }
        // With page 1's nine rows plus page 2's two, there are 11 rows (indices 0-10). Index 10
        // throws until page 2's rows are added, so the scroll is retried.
        ui.waitFor { runCatching { rows.performScrollToIndex(10) }.isSuccess }
        app.waitForText("تعاملی")
        // The unmerged tree is searched, so the tag is found even on a node merged into its
        // clickable card.
        assertTrue(app.compose.onAllNodesWithTag("item_1005", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun homeSettlesWithTheFocusedCategoryInViewWhenItsPageIsLeft() {
        ui.home()
        app.compose.onNode(homeRows).performScrollToIndex(2)
        // The focused card's pivot brings part of the row above it (تازه‌ها, whose cards first compose
        // with a loading shimmer) into view: home must come to rest there, and again on the way back.
        val card = app.compose.onAllNodesWithTag("item_69", useUnmergedTree = true)[0]
        // Focus comes before the click, so the pivot scroll the test depends on happens.
        card.performSemanticsAction(SemanticsActions.RequestFocus)
        card.performSemanticsAction(SemanticsActions.OnClick)
        // The product-list request for 69 shows that the page really opened before back is
        // pressed.
        ui.waitFor { shadowOf(Looper.getMainLooper()).idle(); app.server.requestLog.any { it.startsWith("GET /api/v3/product-list/69/") } }
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        app.compose.waitForIdle()
        // The node found before leaving is checked again, so it must be the same card that is
        // displayed, not merely one like it.
        card.assertIsDisplayed()
    }

    /** The system TV provider: keeps what the launcher channel inserts, and has no rows to return. */
    class TvProvider : ContentProvider() {
        /**
         * Inserts are kept in order. The returned id is the 1-based position, so the channel,
         * inserted first, gets id 1, which is the channel_id the programs are expected to carry.
         */
        val inserts = ArrayList<Pair<Uri, ContentValues>>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            inserts += uri to ContentValues(values)
            return ContentUris.withAppendedId(uri, inserts.size.toLong())
        }
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Test
    fun theLaunchersProgramsBroadcastWritesTheTvProgramRowToTheChannel() {
        ui.home()
        // Registered under the TV provider's authority, so the app's inserts reach this class.
        val provider = Robolectric.setupContentProvider(TvProvider::class.java, TvContractCompat.AUTHORITY)
        val context = ApplicationProvider.getApplicationContext<Application>()
        // setPackage limits delivery to this app's receivers.
        val broadcast = Intent("android.media.tv.action.INITIALIZE_PROGRAMS").setPackage(context.packageName)
        context.sendBroadcast(broadcast)
        // One channel, then the TVProgram row's products (1001, 1003, 1006) as its programs.
        ui.waitFor { shadowOf(Looper.getMainLooper()).idle(); provider.inserts.size == 4 }
        // Anything not inserted at the channels uri counts as a program.
        val (channel, programs) = provider.inserts.partition { it.first == TvContractCompat.Channels.CONTENT_URI }
        assertEquals(1, channel.size)
        assertEquals(listOf(1001, 1003, 1006).map { "digitoon://detail/$it" to 1L },
            programs.map { it.second.getAsString("intent_uri") to it.second.getAsLong("channel_id") })

        // Without the backend the broadcast fails quietly (no crash) and leaves the channel as it was.
        app.server.stop()
        context.sendBroadcast(broadcast)
        // Nothing should change, so there is no condition to wait for: about 1 s of real time,
        // with the looper idled each 100 ms, lets the failing call come back.
        repeat(10) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(4, provider.inserts.size)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class HomeAvlogTest {
    @Test
    fun anAvLogThePlayerLeftCachedIsSentAndTheCacheCleared() = AppRule(cachedAvlog = AvlogFile(fileId = 2401, duration = 4)).launch {
        waitForText("تازه‌ها", seconds = 30)
        val cache = DataStoreModule.provideAvlogDataStore(ApplicationProvider.getApplicationContext())
        // The cache counts as cleared once its fileId reads null.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); runBlocking { cache.data.first() }.fileId == null }
        // Signed out, the log goes with the server time encrypted in enc_data.
        val log = server.avLogs.single()
        // The cached fileId 2401 and duration 4 must come back as file_id and watched_length.
        assertEquals(listOf(2401, 4), listOf(log["file_id"].asInt, log["body"].asJsonObject["watched_length"].asInt))
        assertTrue(log["body"].asJsonObject["enc_data"].asString.isNotEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class HomeUgcTest {
    @Test
    fun aUgcOpensInItsPlayerDialogWhereALikeReachesTheBackendAndNextPlaysTheNextUgc() = AppRule(signedIn = true).launch {
        // The UGC dialog plays video, which needs a decoder here.
        giveAvcDecoder()
        waitForText("تازه‌ها", seconds = 30)
        val ugc = hasContentDescription("UGC Background") and hasClickAction()
        // A UGC card is only matched once home's rows have scrolled far enough to compose it.
        compose.onNode(homeRows).performScrollToNode(ugc)
        val ui = SearchAreaUi(this)
        ui.click(ugc)
        // The dialog plays the first UGC (501, by مهسا); its like goes to the UGC backend.
        waitForText("مهسا")
        ui.click(hasContentDescription("Like UGC") and hasClickAction())
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); server.requestLog.any { it.startsWith("POST /api/v1/ugc/501/like") } }
        // Next plays the list's second UGC (502, by آرین).
        ui.click(hasContentDescription("Next UGC") and hasClickAction())
        waitForText("آرین")
    }
}
