package com.tallenex.digitoon.tv

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.performSemanticsAction
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class HomeTest {
    private val app = AppRule()

    @get:Rule
    val rules: TestRule = app.rules

    @Test
    fun homeShowsTheRowsAndAProductClickOpensItsDetail() {
        app.waitForText("تازه‌ها", seconds = 30)
        // The first card of the "تازه‌ها" row is product 1004; its detail shows its name and description.
        app.compose.onAllNodesWithTag("item_1004", useUnmergedTree = true)[0].performSemanticsAction(SemanticsActions.OnClick)
        app.waitForText("ربات کوچولو در کارگاه", substring = true, seconds = 20)
        app.waitForText("Little Robot")
    }
}
