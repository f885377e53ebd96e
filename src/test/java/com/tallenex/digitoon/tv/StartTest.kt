package com.tallenex.digitoon.tv

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class StartTest {
    @Test
    fun aFirstStartLeavesSplashForHomeWithTheDgIdStored() = AppRule().launch {
        waitForText("تازه‌ها", seconds = 30)
        assertTrue(database.userDao().getUser()!!.DGId.isNotEmpty())
    }

    @Test
    fun aStartWithoutTheBackendShowsRetryAndRetryRecovers() = AppRule(backendUp = false).launch {
        waitForText("Load splash data error")
        // The backend starts on the same port the app was already set to use, so the app's retry
        // reaches it.
        server.start(port)
        waitForText("Try again")
        compose.onNode(hasText("Try again") and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
        // The device registers and splash moves on (to home, or to the international page while the
        // country check that failed during the outage is not yet answered again).
        compose.waitUntil(30_000) {
            // Posted main-thread work is run by hand on each check, so the registration can
            // finish.
            shadowOf(Looper.getMainLooper()).idle()
            database.userDao().getUser()?.DGId?.isNotEmpty() == true
        }
        // The error text must go, whichever page splash moves to.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Load splash data error")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aFailedDeviceRegistrationStaysShownForRetryOnceTheConfigLoads() = AppRule().apply { server.failingPaths += "/api/v3/get-dg-id" }.launch {
        waitForText("Load splash data error")
        // The config asked for after the failure loads; its answer must not hide the failure.
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); server.requestLog.any { it.startsWith("GET /api/v3/configs/8/") } }
        // The main looper is idled twenty times, 100 ms apart, about two seconds of real time.
        // This gives the config answer time to arrive and be handled before the assertion.
        repeat(20) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle(); compose.waitForIdle() }
        // The retry button must still be there after the config loaded.
        assertTrue(compose.onAllNodes(hasText("Try again") and hasClickAction()).fetchSemanticsNodes().isNotEmpty())
    }
}
