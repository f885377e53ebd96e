/*
 * Walks the guide pages (fun, subscription, support, product locked, connection error,
 * international home, continue to watch) under Robolectric. Each class sets up its own AppRule,
 * varying the sign-in, the deep link, the server's country or the seeded watch history. Results
 * are checked by shown text, by the server's request log or by the media item the player view
 * holds. The file-level helpers share one pattern: wait for the text, then act on the first
 * matching node. GuideInternationalTest chains an extra rule ahead of the AppRule, so the user
 * config is reset before the app is seeded and launched.
 */
package com.tallenex.digitoon.tv

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import com.tallenex.digitoon.core.data.datasource.local.datastore.userConfig
import com.tallenex.digitoon.core.data.model.UserConfig
import com.tallenex.digitoon.core.data.model.WatchHistory
import com.tallenex.digitoon.core.di.module.DataStoreModule
import kotlinx.coroutines.flow.first
import com.tallenex.digitoon.core.utils.convertToPersianNumbers
import com.tallenex.digitoon.tv.features.guide.R
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tallenex.digitoon.tv.common.R as CommonR
import com.tallenex.digitoon.tv.features.profile.R as ProfileR

private val context get() = ApplicationProvider.getApplicationContext<Application>()
private fun string(id: Int) = context.getString(id)

/**
 * Waits for the text first, then clicks the first node that has both the text and a click action,
 * so a label without a click is skipped.
 */
private fun AppRule.click(text: String) {
    waitForText(text)
    compose.onAllNodes(hasText(text) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
}

/** The uri of the media item that the player view on screen was given, once there is one. */
private fun AppRule.waitForPlayingUri(): String {
    // Set inside the polled lambda; waitUntil throws on timeout, so once it returns the uri is set
    // and the !! below holds.
    var uri: String? = null
    compose.waitUntil(20_000) {
        uri = findView<PlayerView>()?.player?.currentMediaItem?.localConfiguration?.uri?.toString()
        uri != null
    }
    return uri!!
}

/** Guide pages a signed-in user reaches from home, profile and detail; Shabakeh. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class GuideTest {
    private val app = AppRule(signedIn = true)

    @get:Rule
    val rules: TestRule = app.rules

    @Test
    fun homeAndProfileOpenTheFunSubscriptionAndSupportPages() {
        app.waitForText("تازه‌ها", seconds = 30)
        // The add circle of the fun row: the one item of that row without a user's picture.
        val addCircle = hasClickAction() and !hasContentDescription("UGC Background") and
            // Its parent has a clickable child with a UGC picture, so the match is a sibling of a
            // user's item.
            hasParent(hasAnyChild(hasContentDescription("UGC Background") and hasClickAction()))
        // The row composes lazily, so the list is scrolled to it and then polled until the add
        // circle exists.
        app.compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText("دیجی‌فان"))
        app.compose.waitUntil(10_000) { app.compose.onAllNodes(addCircle).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onAllNodes(addCircle)[0].performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText(string(R.string.fun_description))
        app.click(string(CommonR.string.back))

        app.click("Nav profile")
        app.click(string(ProfileR.string.action_subscription))
        app.waitForText(string(R.string.subscription_title))
        app.click(string(CommonR.string.back))
        app.click(string(ProfileR.string.action_support))
        app.waitForText(string(R.string.support_title))
        // The support page shows the DG-ID in Persian digits; the user row must carry a DGId, or
        // !! throws.
        app.waitForText("DG-ID: ${app.database.userDao().getUser()!!.DGId!!.convertToPersianNumbers()}")
    }

    @Test
    fun aLockedProductsDetailOpensTheLockedPage() {
        app.waitForText("تازه‌ها", seconds = 30)
        // The parent locks the product from elsewhere (the parental-control call of the backend).
        val lock = URL("${app.server.url}/update_lock_product/1001").openConnection() as HttpURLConnection
        lock.requestMethod = "POST"
        lock.setRequestProperty("Authorization", app.database.userDao().getUser()!!.token)
        // The lock must be accepted before the product is opened, or the locked page could not be
        // expected.
        assertEquals(200, lock.responseCode)
        app.compose.onAllNodes(hasTestTag("item_1001"))[0].performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText(string(R.string.product_locked_description))
    }

    @Test
    fun shabakehPlaysTheFirstLinkOfItsCampaign() {
        app.waitForText("تازه‌ها", seconds = 30)
        app.click("Nav shabakeh")
        // The uri is compared whole, query included.
        assertEquals("${app.server.url}/media/link-6.mp4?d=5", app.waitForPlayingUri())
        // The campaign is also asked for by its id.
        assertTrue(app.server.requestLog.any { it.endsWith("/api/?campaign=416") })
    }
}

/** A detail that fails to load opens the connection-error page; its links play. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class GuideConnectionErrorTest {
    private val app = AppRule(deepLink = "digitoon://detail/9999")

    @get:Rule
    val rules: TestRule = app.rules

    @Test
    fun aFailedDetailOpensTheConnectionErrorPageWhoseLinksPlay() {
        app.waitForText(string(R.string.linkg_title), seconds = 30)
        app.waitForText("ترانه‌های باران")
        // Playback is confirmed by the media file request in the server's log, not by the player
        // view.
        app.compose.onNode(hasTestTag("item_1")).performSemanticsAction(SemanticsActions.OnClick)
        app.compose.waitUntil(20_000) { app.server.requestLog.any { "/media/link-1.mp4" in it } }
    }
}

/** Outside Iran, splash opens the international home with its own campaign links. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class GuideInternationalTest {
    /**
     * The country is set before the rules start the server and launch the app.
     */
    private val app = AppRule().also { it.server.countryCode = "DE" }

    // A fresh install has no stored country yet (the DataStore outlives one test in this JVM).
    @get:Rule
    val rules: TestRule = RuleChain.outerRule(object : ExternalResource() {
        // runBlocking<Unit> makes before() return Unit, as the override requires.
        override fun before() = runBlocking<Unit> { context.userConfig.updateData { UserConfig() } }
    }).around(app.rules)

    @Test
    fun splashOutsideIranOpensTheInternationalHomeWhoseLinksPlay() {
        app.waitForText(string(R.string.home_international_desc), seconds = 30)
        app.waitForText("سفر به ماه")
        app.waitForText("لالایی‌های شب")
        app.compose.onNode(hasTestTag("item_4")).performSemanticsAction(SemanticsActions.OnClick)
        app.compose.waitUntil(20_000) { app.server.requestLog.any { "/media/link-4.mp4" in it } }
    }
}

/** A playback left unfinished (the player stored product 1001, file 2102) is offered at the next start. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ContinueToWatchTest {
    /**
     * AppRule writes this history into its DataStore before launch, so the offer shows at start.
     */
    private val app = AppRule(watchHistory = WatchHistory(1001, 2102))

    @get:Rule
    val rules: TestRule = app.rules

    @Test
    fun theStoredProductIsOfferedAndContinuingOpensItAndClearsTheHistory() {
        app.waitForText(string(com.tallenex.digitoon.tv.features.continuetowatch.R.string.continue_to_watch_description), seconds = 40)
        app.click(string(com.tallenex.digitoon.tv.features.continuetowatch.R.string.continue_to_watch))
        app.waitForText("قسمت اول")
        // Continuing resets the stored history to an empty WatchHistory.
        assertEquals(WatchHistory(), runBlocking { DataStoreModule.provideWatchHistory(context).data.first() })
    }
}
