/*
 * LockTestBase holds what the lock tests share: direct HTTP calls to the test server as user 101,
 * and solving the arithmetic challenge the lock screen shows. answer reads the two operands from
 * the screen, converts their Persian digits, and types either the product or the product plus one.
 * An optional hook runs before the last key is pressed. ParentalControlTest signs in, opens
 * parental control from the profile and checks both the screen and the backend state behind it.
 */
package com.tallenex.digitoon.tv

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tallenex.digitoon.tv.features.authentication.R as AuthR
import com.tallenex.digitoon.tv.features.profile.R as ProfileR

/** The lock screen's challenge and parental control, reached from the profile. */
abstract class LockTestBase(val app: AppRule) {
    protected val ui = SearchAreaUi(app)

    @get:Rule
    val rules: TestRule = app.rules

    /** Calls the backend as user 101 and returns the JSON answer. */
    protected fun backend(method: String, path: String): JsonArray {
        // GET is sent without a body; other methods get an empty body because OkHttp rejects POST
        // without one.
        val body = if (method == "GET") null else ByteArray(0).toRequestBody()
        val request = Request.Builder().url(app.server.url + path).header("Authorization", app.server.issueToken(101)).method(method, body).build()
        // A non-array answer becomes an empty array, so callers can map over it without a type
        // check.
        return OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()) }.let { if (it.isJsonArray) it.asJsonArray else JsonArray() }
    }

    /**
     * Ids of the products that are currently locked for user 101.
     */
    protected fun lockedIds() = backend("GET", "/get_lock_product").map { it.asJsonObject["id"].asInt }

    /** The two operands of the challenge, as shown ("۵ x ۷ = — —"); the screen's first frame, before its equation is drawn, shows ۰ x ۰. */
    private fun operands(): List<Int> {
        // Waits past the first frame, whose placeholder operands would otherwise give 0 x 0.
        ui.waitFor { ui.shown(" x ", substring = true) && !ui.shown("۰ x ۰", substring = true) }
        val node = app.waitForText(" x ", substring = true).fetchSemanticsNode()
        // The node's text may come in several pieces; they are joined before parsing.
        val text = node.config[SemanticsProperties.Text].joinToString("") { it.text }
        // For example "۵ x ۷ = — —" becomes "۵ x ۷ " before "=", splits on "x" into "۵ " and " ۷
        // ", and after trimming each Persian digit maps to its ASCII digit by its offset from '۰',
        // giving [5, 7].
        return text.substringBefore("=").split("x").map { s -> s.trim().map { if (it in '۰'..'۹') '0' + (it - '۰') else it }.joinToString("").toInt() }
    }

    protected fun answer(right: Boolean, beforeLastKey: () -> Unit = {}) {
        app.waitForText(ui.str(AuthR.string.equation_hint))
        val (a, b) = operands()
        // With 5 and 7 the keys are "35" for a right answer and "36" for a wrong one, so a wrong
        // answer never matches.
        val keys = (a * b + if (right) 0 else 1).toString()
        ui.type(keys.dropLast(1))
        // The hook runs while the entry is still one key short of complete.
        beforeLastKey()
        ui.type(keys.takeLast(1))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ParentalControlTest : LockTestBase(AppRule(signedIn = true)) {

    private fun openParentalControl() {
        ui.home()
        ui.openDrawerItem(R.string.nav_profile)
        ui.click(hasText(ui.str(ProfileR.string.action_parental_control)) and hasClickAction())
    }

    @Test
    fun unlockingAProductAndSettingAnAgeLimitReachTheBackendAndShow() {
        // Locks product 1002 before the screen opens, so parental control lists it.
        backend("POST", "/update_lock_product/1002")
        openParentalControl()
        answer(right = true)
        app.waitForText("قصه‌های جنگل سبز")
        ui.clickItem(1002)
        // Clicking the locked product unlocks it: it leaves the screen and the backend's locked
        // list becomes empty.
        ui.waitFor { !ui.shown("قصه‌های جنگل سبز") && lockedIds().isEmpty() }

        ui.click(hasText("تا ۳ سال") and hasClickAction())
        ui.home()
        // Only the age limits whose is_set is true count; the option picked above must be the one
        // with id 2.
        val limits = backend("GET", "/user/user_limit_age").filter { it.asJsonObject["is_set"].asBoolean }
        assertEquals(listOf(2), limits.map { it.asJsonObject["id"].asInt })
        // Home now leaves out what is above three years (the little robot is for seven).
        app.waitForText("الفبای شاد")
        assertFalse(ui.shown("ربات کوچولو"))
    }

    @Test
    fun aWrongAnswerClearsTheEntryAndKeepsParentalControlShut() {
        openParentalControl()
        answer(right = false)
        // Both answer slots are empty again, and the age limits of parental control never show.
        app.waitForText("= — —", substring = true)
        // The challenge hint is still shown, so the screen did not move on.
        app.waitForText(ui.str(AuthR.string.equation_hint))
        assertFalse(ui.shown("تا ۳ سال"))
    }
}
