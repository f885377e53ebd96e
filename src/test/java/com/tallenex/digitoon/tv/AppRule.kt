package com.tallenex.digitoon.tv

import android.app.Application
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.tallenex.digitoon.core.data.datasource.local.database.AppDatabase
import com.tallenex.digitoon.core.di.module.DatabaseModule
import com.tallenex.digitoon.core.di.module.NetworkModule
import com.tallenex.digitoon.stubs.backend.BackendServer
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule

/**
 * The backend stand-in on this machine, then MainActivity as the launcher starts it.
 */
class AppRule {
    val server = BackendServer()
    val compose = createAndroidComposeRule<MainActivity>()

    val rules: TestRule = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            server.start()
            System.setProperty(NetworkModule.BACKEND_PROPERTY, server.url + "/")
        }

        override fun after() {
            server.stop()
        }
    }).around(compose)

    /** The app's own database, as its DatabaseModule opens it. */
    val database: AppDatabase by lazy {
        DatabaseModule.provideDatabase(ApplicationProvider.getApplicationContext<Application>())
    }

    /** Waits (real time, up to [seconds]) until a node with [text] is shown, and returns it. */
    fun waitForText(text: String, substring: Boolean = false, seconds: Long = 15): SemanticsNodeInteraction {
        compose.waitUntil(seconds * 1000) {
            compose.onAllNodes(hasText(text, substring = substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        return compose.onAllNodes(hasText(text, substring = substring), useUnmergedTree = true)[0]
    }
}

typealias AppComposeRule = AndroidComposeTestRule<*, MainActivity>
