/*
 * These tests drive the signed-out app from the drawer's profile entry into the login screen and
 * check each way of signing in. Keys and buttons are pressed by finding clickable semantics nodes,
 * not by touch. The result is read from the user row in the app database and from the codes the
 * test server has recorded. Each test calls openLogin first, then reaches a code, a QR scan or the
 * store button, and most end with assertSignedIn. waitFor idles the main looper between checks so
 * that posted work, such as toasts and navigation, actually runs.
 */
package com.tallenex.digitoon.tv

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import ir.galraren.humastore.ILoginWithHumaService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import com.tallenex.digitoon.tv.features.login.R as LoginR

/** Signing in from the drawer's profile entry (signed out): mobile code, wrong code, QR code, store app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class LoginTest {
    private val app = AppRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so the matcher is rebuilt from the localized string on each use.
     */
    private val storeButton get() = hasText(context.getString(LoginR.string.sign_up_with_done))

    /**
     * Registering AppRule's rule chain here makes JUnit apply it around every test in this class.
     */
    @get:Rule
    val rules: TestRule = app.rules

    @Test
    fun theMobileCodeSignsInAsTheChosenChildAndTheScreenReturns() {
        openLogin()
        // No store package is installed in this test, so the store sign-in button must not be
        // offered.
        assertTrue(nodes(storeButton).isEmpty())
        requestCode()
        // This is the code the test server generated for MOBILE; the !! fails the test if no code
        // was sent.
        type(app.server.lastCode(MOBILE)!!)
        chooseFirstChild()
        assertSignedIn(201)
    }

    @Test
    fun aWrongCodeShowsItsErrorAndLeavesTheUserSignedOut() {
        openLogin()
        requestCode()
        // The code typed always differs from the server's: "54321" when the real code is "12345",
        // otherwise "12345".
        type(if (app.server.lastCode(MOBILE) == "12345") "54321" else "12345")
        // The error is shown only as a toast, so the latest toast text is polled.
        waitFor { ShadowToast.getTextOfLatestToast() == context.getString(LoginR.string.login_error) }
        app.waitForText(context.getString(LoginR.string.login_mobile_confirm))
        // An empty token means the user is still signed out.
        assertEquals("", app.database.userDao().getUser()!!.token)
    }

    @Test
    fun aScannedQrCodeSignsInThroughTheProfileAndTheChosenChild() {
        openLogin()
        // Opening the login screen makes the server issue a QR code; wait until it has recorded
        // one.
        waitFor { app.server.lastQrCode() != null }
        assertTrue(app.server.scanQrCode(app.server.lastQrCode()!!))
        chooseFirstChild()
        // Signing in through a child, by code or by QR, stores child 201, not the parent account.
        assertSignedIn(201)
    }

    @Test
    fun theStoreAppsTokenSignsInWhereTheStoreAppIsInstalled() {
        // A package with this name and version is enough for the app to treat the store app as
        // installed.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "ir.galraren.humastore"
            longVersionCode = 45
        })
        // Binding to this component returns the stub, whose startLogin hands back a fixed token
        // without any network call.
        shadowOf(context).setComponentNameAndServiceForBindService(
            ComponentName("ir.galraren.humastore", "LoginWithHumaService"),
            object : ILoginWithHumaService.Stub() {
                override fun startLogin(entity: String?) = "huma-demo-token"
            })
        openLogin()
        click(storeButton)
        // The store token signs in as user 101 directly, with no child to choose.
        assertSignedIn(101)
    }

    private fun openLogin() {
        // Waits up to 30 s for the home text; the first launch can be slow.
        app.waitForText("تازه‌ها", seconds = 30)
        click(hasContentDescription(context.getString(R.string.nav_profile)))
        // The receive-code button marks the login screen as open.
        app.waitForText(context.getString(LoginR.string.receive_2fa_code))
    }

    private fun requestCode() {
        type(MOBILE)
        click(hasText(context.getString(LoginR.string.receive_2fa_code)))
        // The confirmation text is formatted with the number, so it proves that this number was
        // accepted.
        app.waitForText(context.getString(LoginR.string.login_mobile_number_confirmation_sent, MOBILE))
    }

    private fun chooseFirstChild() = click(hasContentDescription("Child Avatar"))

    /** The login screen has returned to home with [id]'s token stored. */
    private fun assertSignedIn(id: Int) {
        app.waitForText("تازه‌ها")
        val user = app.database.userDao().getUser()!!
        assertEquals(id, user.id)
        assertEquals(MOBILE, user.mobile)
        // Stored tokens carry the "Token " prefix; a bare code would fail here.
        assertTrue(user.token.startsWith("Token "))
    }

    /**
     * Each character is a separate on-screen key, found by its label; for example "091" clicks the
     * keys "0", "9" and "1".
     */
    private fun type(digits: String) = digits.forEach { click(hasText(it.toString())) }

    /**
     * Only clickable nodes are counted, so plain text with the same label is ignored.
     */
    private fun nodes(matcher: SemanticsMatcher) = app.compose.onAllNodes(matcher and hasClickAction()).fetchSemanticsNodes()

    private fun click(matcher: SemanticsMatcher) {
        waitFor { nodes(matcher).isNotEmpty() }
        // The first match is clicked through its OnClick action once the wait has found it.
        app.compose.onAllNodes(matcher and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Waits for [condition] while the main looper runs (a plain condition alone would not run it). */
    private fun waitFor(condition: () -> Boolean) =
        app.compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

    private companion object {
        /**
         * Used both as the keys typed and as the mobile expected on the stored user.
         */
        const val MOBILE = "09121234567"
    }
}
