/*
 * Drives the app's in-app browser under Robolectric and checks it through the WebView shadow,
 * which records the last loaded URL, its extra HTTP headers and its goBack calls. Each test starts
 * MainActivity through AppRule with the server's publicBaseUrl set, so the links it serves carry
 * that host, then waits for a WebView to appear in the activity's window. Page changes are driven
 * by calling the app's own WebViewClient on the UI thread, and the browser closing shows as the
 * WebView leaving the window.
 */
package com.tallenex.digitoon.tv

import android.app.Application
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.tallenex.digitoon.tv.features.login.R as LoginR

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class BrowserTest {
    // Served links name the app's own web host, as they do where the app is deployed.
    private val app = AppRule(signedIn = true, deepLink = "digitoon://detail/1007")
        .also { it.server.publicBaseUrl = "https://cartoonhub.example" }

    /**
     * JUnit applies the AppRule's chain around each test, so the compose rule is up before the app
     * is seeded and launched.
     */
    @get:Rule
    val rules: TestRule = app.rules

    /**
     * Null while no WebView is in the window; the test polls it both to see the browser open and
     * to see it close again.
     */
    private fun webView() = app.findView<WebView>()

    @Test
    fun aCustomButtonOpensItsPageWithTheUsersTokenBackWalksThePagesAndMainCloses() {
        app.waitForText("درباره فضا", seconds = 30)
        // Requiring a click action as well as the text picks the button itself among the nodes
        // that carry the label.
        app.compose.onAllNodes(hasText("درباره فضا") and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        app.compose.waitUntil(10_000) { webView() != null }
        val webView = webView()!!
        val shadow = shadowOf(webView)
        val url = "https://cartoonhub.example/web/space"
        // The header carries the stored token as it is, while the cookie holds it without its
        // "Token " prefix: a stored "Token abc" must give token=abc.
        val token = app.database.userDao().getUser()!!.token
        assertEquals(url, shadow.lastLoadedUrl)
        assertEquals(mapOf("Authorization" to token), shadow.lastAdditionalHttpHeaders)
        assertTrue(CookieManager.getInstance().getCookie(url).contains("token=${token.removePrefix("Token ")}"))

        // The page opens a second one: back goes to the first page, not out of the browser.
        shadow.pushEntryToHistory(url)
        shadow.pushEntryToHistory("https://cartoonhub.example/web/planets")
        // Runs the client callback on the UI thread, as the WebView would, and lets Compose settle
        // before back is pressed.
        app.compose.runOnUiThread { shadow.webViewClient.onPageStarted(webView, "https://cartoonhub.example/web/planets", null) }
        app.compose.waitForIdle()
        app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // One goBack with a WebView still shown means back was spent on the page history rather
        // than on closing the browser.
        assertEquals(1, shadow.goBackInvocations)
        assertNotNull(webView())

        // The site's main page hands back to the app.
        app.compose.runOnUiThread {
            // True means the client took the URL over instead of letting the WebView load it.
            assertTrue(shadow.webViewClient.shouldOverrideUrlLoading(webView, "https://cartoonhub.example/main"))
        }
        app.compose.waitUntil(10_000) { webView() == null }
        app.waitForText("درباره فضا")
    }
}

/** The home banner row (جشنواره تابستانی, row 5) links to the app's web page /web/summer. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class BannerBrowserTest {
    /**
     * Builds a fresh AppRule for each test, opens the fifth home row's item_5 banner and hands its
     * WebView to then, with the rule as receiver so database and compose stay reachable.
     */
    private fun openTheBanner(signedIn: Boolean, then: AppRule.(WebView) -> Unit) =
        AppRule(signedIn).also { it.server.publicBaseUrl = "https://cartoonhub.example" }.launch {
            waitForText("تازه‌ها", seconds = 30)
            compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("تازه‌ها"))).performScrollToIndex(4)
            SearchAreaUi(this).click(hasTestTag("item_5") and hasClickAction())
            compose.waitUntil(10_000) { findView<WebView>() != null }
            then(findView<WebView>()!!)
        }

    @Test
    fun aBannerOpensItsPageWithTheSignedInUsersToken() = openTheBanner(signedIn = true) { webView ->
        assertEquals("https://cartoonhub.example/web/summer", shadowOf(webView).lastLoadedUrl)
        assertEquals(mapOf("Authorization" to database.userDao().getUser()!!.token), shadowOf(webView).lastAdditionalHttpHeaders)
    }

    @Test
    fun theSitesLoginPageOpensTheAppsLoginForASignedOutUser() = openTheBanner(signedIn = false) { webView ->
        compose.runOnUiThread {
            // Signed out, the site's login URL is taken by the client and the app's own login
            // screen shows in its place.
            assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://cartoonhub.example/login"))
        }
        waitForText(ApplicationProvider.getApplicationContext<Application>().getString(LoginR.string.receive_2fa_code))
    }
}
