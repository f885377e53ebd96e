package com.tallenex.digitoon.tv

import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television")
class CategoryTest {
    private val app = AppRule()
    private val ui = SearchAreaUi(app)

    @get:Rule
    val rules: TestRule = app.rules

    @Test
    fun theRootCategoriesAndTheCartoonCategoryChildrenShow() {
        ui.home()
        ui.openDrawerItem(R.string.nav_category)
        listOf("انیمیشن", "موسیقی", "آموزشی", "تعاملی", "ماجرایی", "کمدی").forEach { app.waitForText(it) }
    }
}
