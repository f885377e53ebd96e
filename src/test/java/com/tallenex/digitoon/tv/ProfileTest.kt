/*
 * This test opens the profile of signed-in user 101 from the drawer and checks its name,
 * subscription, watched row and bookmarks row. It then logs out and checks that a second visit
 * leads to login. A second test steps through the action bar: each action must open its page, and
 * back returns to the profile before the next one. Every click waits up to 20 s for a clickable
 * node and presses the first match through its OnClick action.
 */
package com.tallenex.digitoon.tv

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tallenex.digitoon.tv.features.authentication.R as AuthenticationR
import com.tallenex.digitoon.tv.features.guide.R as GuideR
import com.tallenex.digitoon.tv.features.login.R as LoginR
import com.tallenex.digitoon.tv.features.profile.R as ProfileR

/** The signed-in profile (user 101) from the drawer, then logout and a second visit. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class ProfileTest {
    private val app = AppRule(signedIn = true)
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val rules: TestRule = app.rules

    @Test
    fun theProfileShowsTheUsersListsAndLogoutSendsTheNextVisitToLogin() {
        openProfile()
        app.waitForText("سارا")
        app.waitForText("Demo Net Unlimited", substring = true)
        // Her active subscription (to 2030) shows as the time left, not as no subscription.
        app.compose.waitUntil(20_000) {
            // The unmerged tree is searched so that text inside merged nodes is found too.
            app.compose.onAllNodes(hasText(context.getString(ProfileR.string.user_has_no_subscription)), useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
        }
        // 1001 is the only watched product, and the recommendations leave watched products out.
        app.waitForText(context.getString(ProfileR.string.watched_products))
        app.waitForText("ماجراهای گربه نارنجی")
        // The bookmarks are the last row: their product lies below their title.
        val title = app.waitForText(context.getString(ProfileR.string.bookmarked_products)).fetchSemanticsNode().boundsInRoot
        app.compose.waitUntil(20_000) {
            // Any matching node counts, since the same product may also show elsewhere, higher up.
            app.compose.onAllNodes(hasText("ترانه‌های باران"), useUnmergedTree = true).fetchSemanticsNodes()
                .any { it.boundsInRoot.top >= title.bottom }
        }

        click(hasText(context.getString(ProfileR.string.action_logout)))
        // Logout asks for confirmation; the second click confirms it.
        click(hasText(context.getString(ProfileR.string.logout_button)))
        app.waitForText("تازه‌ها")
        val user = app.database.userDao().getUser()!!
        // Logout empties the token but keeps the user id.
        assertEquals("" to 101, user.token to user.id)
        openProfile()
        // With the token gone, the profile entry leads to login instead.
        app.waitForText(context.getString(LoginR.string.receive_2fa_code))
    }

    @Test
    fun theActionBarOpensParentalControlAndTheSubscriptionAndSupportGuides() {
        openProfile()
        // Each action is paired with a text found only on the page it opens.
        listOf(
            ProfileR.string.action_parental_control to AuthenticationR.string.equation_hint,
            ProfileR.string.action_subscription to GuideR.string.subscription_title,
            ProfileR.string.action_support to GuideR.string.support_title,
        ).forEach { (action, page) ->
            click(hasText(context.getString(action)))
            app.waitForText(context.getString(page))
            // Going back through the dispatcher returns to the profile, so the next action's
            // button is there.
            app.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        }
    }

    private fun openProfile() {
        app.waitForText("تازه‌ها", seconds = 30)
        click(hasContentDescription(context.getString(R.string.nav_profile)))
    }

    private fun click(matcher: SemanticsMatcher) {
        app.compose.waitUntil(20_000) { app.compose.onAllNodes(matcher and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onAllNodes(matcher and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
    }
}
