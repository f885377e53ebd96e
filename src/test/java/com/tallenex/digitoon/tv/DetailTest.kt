/*
 * Tests the product detail page opened by deep link, checking its effects on the backend directly.
 * DetailBase builds the AppRule and the helpers: api reads backend JSON as the stored user, click
 * presses the first node of the unmerged tree, and color reads the background value the button's
 * modifier reports. DetailTest and DetailLoggedOutTest differ only in signedIn, while
 * DetailLockTest reuses LockTestBase's rule and its answer flow.
 */
package com.tallenex.digitoon.tv

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.features.detail.R
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Product 1001 opened by the deep link; the like/bookmark buttons of its header. */
abstract class DetailBase(signedIn: Boolean) {
    // Lets the test read the container colour the tv Button draws (its background modifier).
    init { isDebugInspectorInfoEnabled = true }
    protected val app = AppRule(signedIn, deepLink = "digitoon://detail/1001")

    @get:Rule
    val rules: TestRule = app.rules

    /**
     * A clickable node with a direct child described "Like"; the dislike matcher is built the same
     * way.
     */
    protected val like = hasClickAction() and hasAnyChild(hasContentDescription("Like"))

    protected fun str(id: Int) = ApplicationProvider.getApplicationContext<Context>().getString(id)

    /** A request to the backend as the signed-in user. */
    protected fun api(path: String): String {
        // Goes around the app with a plain HTTP GET carrying the user's token; getUser()!! throws
        // when nobody is signed in, so it suits the signed-in subclass only.
        val c = URL(app.server.url + path).openConnection() as HttpURLConnection
        c.setRequestProperty("Authorization", app.database.userDao().getUser()!!.token)
        return c.inputStream.bufferedReader().readText()
    }

    protected fun click(matcher: SemanticsMatcher) =
        app.compose.onAllNodes(matcher, useUnmergedTree = true)[0].performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Takes the first modifier that is an InspectableValue named "background" and returns its
     * value, or null when there is none; the values exist only because inspector info is enabled
     * in init, ahead of the rule.
     */
    protected fun color(matcher: SemanticsMatcher): Any? = app.compose.onAllNodes(matcher, useUnmergedTree = true)[0]
        .fetchSemanticsNode().layoutInfo.getModifierInfo().firstNotNullOfOrNull {
            (it.modifier as? InspectableValue)?.takeIf { v -> v.nameFallback == "background" }?.valueOverride
        }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class DetailTest : DetailBase(signedIn = true) {
    @Test
    fun theProductOpensAndLikeDislikeAndBookmarkReachTheBackend() {
        app.waitForText("قسمت اول", seconds = 40)
        app.waitForText("ماجراهای گربه نارنجی")
        assertEquals(Color(0xFF8C8A93), color(like))

        // A like is a score-5 comment: the product's score summary grows, and the button turns orange.
        click(like)
        // The summary is polled until score 5 shows a count of 3; after the dislike below it drops
        // back to 2, which shows the like was replaced.
        app.compose.waitUntil(10000) { api("/api/v3/product/1001/").contains("\"score\":5,\"count\":3") }
        app.compose.waitUntil(5000) { color(like) == orange }

        // A dislike is a score-2 rating, which takes the like's place.
        click(hasClickAction() and hasAnyChild(hasContentDescription("Dislike")))
        app.compose.waitUntil(10000) { api("/api/v3/product/1001/").let { it.contains("\"score\":2,\"count\":1") && it.contains("\"score\":5,\"count\":2") } }

        click(hasClickAction() and hasAnyChild(hasText(str(R.string.product_bookmark))))
        app.waitForText(str(R.string.product_unbookmark))
        assertTrue(api("/api/v3/bookmarks/").contains("\"id\":1001"))
    }

    @Test
    fun theLoadedCommentsAreKeptWhenTheActivityIsRecreated() {
        app.waitForText("قسمت اول", seconds = 40)
        val commentLoads = { app.server.requestLog.count { it.startsWith("GET /comment/1001") } }
        // Idling the main looper on each poll lets the work posted there run, so the comment
        // request can go out.
        app.compose.waitUntil(10000) { ShadowLooper.idleMainLooper(); commentLoads() == 1 }
        app.scenario.recreate()
        app.waitForText("قسمت اول")
        // About two seconds of real time with the looper idled and Compose settled, leaving room
        // for a second comment load to show up before the count is checked.
        repeat(20) { Thread.sleep(100); ShadowLooper.idleMainLooper(); app.compose.waitForIdle() }
        assertEquals(1, commentLoads())
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class DetailLoggedOutTest : DetailBase(signedIn = false) {
    @Test
    fun likeWhileLoggedOutOpensTheLoginDialog() {
        app.waitForText("قسمت اول", seconds = 40)
        click(like)
        app.waitForText(str(R.string.user_not_logged_in))
        // No comment was posted: the like stopped at the login dialog.
        assertTrue(app.server.requestLog.none { it.startsWith("POST /comment") })
    }
}

/** Locking product 1001 from its detail (opened from home): the lock screen's challenge (only_authenticate), then home. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class DetailLockTest : LockTestBase(AppRule(signedIn = true)) {
    @Test
    fun theAnsweredChallengeLocksTheProductWhichThenOpensTheLockedPage() {
        ui.home()
        ui.clickItem(1001)
        app.waitForText("قسمت اول")
        ui.click(hasText(ui.str(R.string.product_lock)) and hasClickAction())
        // Detail sends the lock as it pops back to home; frames go at a device's pace meanwhile.
        answer(right = true) { app.compose.mainClock.autoAdvance = false }
        // Polls for at most 20 seconds of real time; each pass moves Compose one frame and the
        // looper 16 ms, then sleeps 16 ms so that both clocks keep pace with the real one.
        val end = System.currentTimeMillis() + 20_000
        while (1001 !in lockedIds() && System.currentTimeMillis() < end) {
            app.compose.mainClock.advanceTimeByFrame()
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            Thread.sleep(16)
        }
        // Compose's clock is driven by hand only for this loop; the later waits rely on it
        // advancing on its own.
        app.compose.mainClock.autoAdvance = true
        assertEquals(listOf(1001), lockedIds())

        // Home; opening the product again is refused (423) and lands on the product-locked page.
        ui.home()
        ui.clickItem(1001)
        app.waitForText(ui.str(com.tallenex.digitoon.tv.features.guide.R.string.product_locked_description))
    }
}
