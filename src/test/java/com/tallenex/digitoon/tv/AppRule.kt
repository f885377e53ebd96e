package com.tallenex.digitoon.tv

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tallenex.digitoon.core.data.datasource.local.database.AppDatabase
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.data.model.Config
import com.tallenex.digitoon.core.data.model.UserConfig
import com.tallenex.digitoon.core.data.model.WatchHistory
import com.tallenex.digitoon.core.di.module.DataStoreModule
import com.tallenex.digitoon.core.di.module.DatabaseModule
import com.tallenex.digitoon.core.di.module.NetworkModule
import com.tallenex.digitoon.stubs.backend.BackendServer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.shadows.ShadowLooper

/**
 * The backend stand-in on this machine, then MainActivity as the launcher starts it (or as [deepLink]
 * opens it), optionally with the stand-in's parent user (id 101) already signed in, or with the
 * backend down; [watchHistory] is a playback left unfinished before this start, [cachedAvlog] an AV log the player left cached.
 */
class AppRule(
    private val signedIn: Boolean = false,
    private val deepLink: String? = null,
    private val backendUp: Boolean = true,
    private val watchHistory: WatchHistory = WatchHistory(),
    private val cachedAvlog: AvlogFile = AvlogFile.default,
) {
    val server = BackendServer()
    val compose = createEmptyComposeRule()
    lateinit var scenario: ActivityScenario<MainActivity>

    /** The backend's port; with backendUp = false nothing answers there until server.start(port). */
    var port = 0

    /**
     * compose is the outer rule: it is set up before the activity launches and torn down after the
     * activity closes.
     */
    val rules: TestRule = RuleChain.outerRule(compose).around(object : ExternalResource() {
        override fun before() {
            // A fresh install: the DataStores live as long as the test JVM, so earlier tests' values go.
            val context = ApplicationProvider.getApplicationContext<Application>()
            runBlocking {
                DataStoreModule.provideUserConfig(context).updateData { UserConfig() }
                // The watch history and cached AV log are seeded before launch, so the app reads
                // them when it starts.
                DataStoreModule.provideWatchHistory(context).updateData { watchHistory }
                DataStoreModule.provideAvlogDataStore(context).updateData { cachedAvlog }
                DataStoreModule.provideAppConfig(context).updateData { Config() }
            }
            // start() returns the bound port; it is kept so that a test can restart the server on
            // that port.
            port = server.start()
            // With backendUp false the server stops at once, so its URL is real but nothing
            // answers there.
            if (!backendUp) server.stop()
            // Set before launch, so the app's network setup targets this server.
            System.setProperty(NetworkModule.BACKEND_PROPERTY, server.url + "/")
            // The user row goes in before launch, so the app starts already signed in.
            if (signedIn) {
                database.userDao().insertUserDirect(
                    UserEntity(id = 101, token = server.issueToken(101), mobile = "09121234567")
                )
            }
            val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            // A deep link is sent as ACTION_VIEW with the link as its data; otherwise the intent
            // carries no action.
            deepLink?.let { intent.action = Intent.ACTION_VIEW; intent.data = Uri.parse(it) }
            scenario = ActivityScenario.launch(intent)
        }

        override fun after() {
            // ExternalResource runs after() only if before() completed, so the scenario is set
            // here.
            scenario.close()
            server.stop()
        }
    })

    /** Runs [block] inside the rules, for a test whose start differs from its class's others. */
    fun launch(block: AppRule.() -> Unit) = rules.apply(object : Statement() {
        // The chain is applied and evaluated here, so before() and after() wrap the block just as
        // they would under @Rule.
        override fun evaluate() = block()
    }, Description.EMPTY).evaluate()

    /** The app's own database, as its DatabaseModule opens it. */
    val database: AppDatabase by lazy {
        // Lazy: the database opens on first use, in before() when signedIn or later from a test.
        DatabaseModule.provideDatabase(ApplicationProvider.getApplicationContext<Application>())
    }

    /** Waits (real time, up to [seconds]) until a node with [text] is shown, and returns the first. */
    fun waitForText(text: String, substring: Boolean = false, seconds: Long = 20): SemanticsNodeInteraction {
        // waitUntil takes milliseconds. The unmerged tree lets text inside merged buttons match.
        compose.waitUntil(seconds * 1000) {
            compose.onAllNodes(hasText(text, substring = substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onAllNodes(hasText(text, substring = substring), useUnmergedTree = true)[0]
    }

    /** The first view of the activity's window (depth first) that is a [T], if one shows. */
    inline fun <reified T : View> findView(): T? = findView { it is T } as T?

    fun findView(match: (View) -> Boolean): View? {
        // Depth first: a view is checked before its children, and children are visited in index
        // order.
        fun find(view: View): View? = view.takeIf(match)
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        var found: View? = null
        // onActivity runs on the main thread and returns after it, so found is set when it is
        // read.
        scenario.onActivity { found = find(it.window.decorView) }
        return found
    }

    /** Steps the main looper's clock and Compose's 20 ms, then lets Compose settle: media time and delays go on only so. */
    fun stepClock() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        // Both clocks move by the same 20 ms, so looper delays and Compose frames stay in step.
        compose.mainClock.advanceTimeBy(20, ignoreFrameDuration = true)
        compose.waitForIdle()
    }
}
