package com.tallenex.digitoon.tv

import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class StartTest {
    private val app = AppRule()

    @get:Rule
    val rules: TestRule = app.rules

    @Test
    fun aFirstStartLeavesSplashForHomeWithTheDgIdStored() {
        app.waitForText("تازه‌ها", seconds = 30)
        assertTrue(app.database.userDao().getUser()!!.DGId.isNotEmpty())
    }
}
