package com.tallenex.digitoon.tv

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.robolectric.shadows.ShadowLooper
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.tallenex.digitoon.tv.features.search.R as SearchR

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class SearchTest {
    private val app = AppRule(signedIn = true)
    private val ui = SearchAreaUi(app)

    @get:Rule
    val rules: TestRule = app.rules

    /**
     * The history is read straight from the database, blocking the test thread. This keeps the
     * check independent of what the screen shows.
     */
    private fun history() = runBlocking { app.database.searchHistoryDao().getAll().map { it.tag } }

    /** Waits until the results grid shows the cat cartoon alone (the rain songs do not match). */
    private fun waitForCatResultOnly() = ui.waitFor {
        // Both the results title and the cat cartoon must show, and the rain songs must not,
        // before the grid counts as filtered.
        ui.shown(ui.str(SearchR.string.search_result)) && ui.shown("ماجراهای گربه نارنجی") && !ui.shown("ترانه‌های باران")
    }

    @Test
    fun typedWordsFilterTheResultsLongOnesEnterTheHistoryWhichClears() {
        ui.home()
        ui.openDrawerItem(R.string.nav_search)
        app.waitForText(ui.str(SearchR.string.top_search))
        ui.type("گرب")
        waitForCatResultOnly()
        // Three letters are searched but not kept.
        assertEquals(emptyList<String>(), history())
        ui.type("ه")
        // The fourth letter makes the word long enough to keep. The check waits because the save
        // happens after the search runs.
        ui.waitFor { history() == listOf("گربه") }
        // A word no product has: the results give way to the top searches.
        ui.type("ژ")
        // "گربهژ" matches no product, so the results title goes away.
        ui.waitFor { !ui.shown(ui.str(SearchR.string.search_result)) }
        app.waitForText(ui.str(SearchR.string.top_search))

        // Back on the search screen, the history shows and clears.
        ui.openDrawerItem(R.string.nav_home)
        ui.home()
        // Searches are counted before reopening, so the wait below sees a new request rather than
        // the earlier ones.
        val searches = app.server.requestLog.count { it.startsWith("POST /search") }
        ui.openDrawerItem(R.string.nav_search)
        // The query from before leaving the screen is restored as typed.
        app.waitForText("گربهژ")
        // The restored query is searched (and kept) again after its 500 ms pause; clear after that.
        ui.waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); app.server.requestLog.count { it.startsWith("POST /search") } > searches }
        ui.click(hasText(ui.str(SearchR.string.search_history_clear)) and hasClickAction())
        // shown() matches whole texts, so the restored query "گربهژ" does not count as "گربه".
        ui.waitFor { !ui.shown("گربه") && !ui.shown(ui.str(SearchR.string.search_history)) }
        assertEquals(emptyList<String>(), history())
    }

    @Test
    fun aResultClickIsLoggedOpensTheDetailAndBecomesALastSearch() {
        ui.home()
        ui.openDrawerItem(R.string.nav_search)
        ui.type("گربه")
        waitForCatResultOnly()
        ui.click(hasText("ماجراهای گربه نارنجی") and hasClickAction())
        ui.waitFor { app.server.searchResponses.isNotEmpty() }
        // single() fails unless exactly one result click was logged.
        val log = app.server.searchResponses.single()
        // Position 0 is the first card in the grid, and user 101 is the signed-in user from
        // AppRule.
        assertEquals(listOf(1001, "گربه", 0, 101), listOf(log["product_id"].asInt, log["keyword"].asString, log["position"].asInt, log["user_id"].asInt))
        app.waitForText("گربه نارنجی با دوستانش", substring = true)
    }
}

/** Drives the app as a remote would: drawer entries, on-screen keyboard keys, clicks; shared by the search, category and parental control tests. */
class SearchAreaUi(private val app: AppRule) {
    fun str(id: Int): String = ApplicationProvider.getApplicationContext<Application>().getString(id)

    /**
     * The unmerged tree is searched so that a text inside a merged card still counts.
     */
    fun shown(text: String, substring: Boolean = false) =
        app.compose.onAllNodes(hasText(text, substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /** Waits (real time) for [condition] while the app runs: each check first lets the main thread and compose settle. */
    fun waitFor(seconds: Long = 20, condition: () -> Boolean) =
        app.compose.waitUntil(seconds * 1000) { app.compose.waitForIdle(); condition() }

    fun click(matcher: SemanticsMatcher) {
        waitFor { app.compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
        // Only the first matching node is clicked.
        app.compose.onAllNodes(matcher)[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Presses the keys of [word] one by one. */
    fun type(word: String) = word.forEach { click(hasText(it.toString()) and hasClickAction()) }

    /** Waits until home shows its rows. */
    fun home() = app.waitForText("تازه‌ها", seconds = 30)

    fun openDrawerItem(nameId: Int) = click(hasText(str(nameId)) and hasClickAction())

    /** Clicks the first card of product (or row) [id], by the test tag that the home and list rows give it. */
    fun clickItem(id: Int) =
        app.compose.onAllNodesWithTag("item_$id", useUnmergedTree = true)[0].performSemanticsAction(SemanticsActions.OnClick)
}
