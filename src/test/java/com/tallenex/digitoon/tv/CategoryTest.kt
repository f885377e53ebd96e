/*
 * Opens the category page from the home drawer against the test backend and checks its lists by
 * the shown texts and by the server's request log. Paging is checked by scrolling the product grid
 * and waiting for the next product-list request to arrive.
 */
package com.tallenex.digitoon.tv

import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToIndex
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

    @Test
    fun aCategoryOpensIntoItsProductsAndScrollingLoadsTheNextPage() {
        ui.home()
        ui.openDrawerItem(R.string.nav_category)
        // آموزشی holds الفبای شاد and the stand-in's 70 generated cards: 71 products, 60 to a first page.
        ui.click(hasText("آموزشی") and hasClickAction())
        app.waitForText("الفبای شاد")
        val log = app.server.requestLog
        // The category's icon url reaches its page whole, its own query included.
        ui.waitFor { shadowOf(Looper.getMainLooper()).idle(); log.contains("GET /img/cat/3.png?w=200&h=200") }
        // The first page asks for 60 items at offset 0, and nothing past it is fetched before
        // scrolling.
        assertTrue(log.contains("GET /api/v3/product-list/3/?limit=60&offset=0"))
        assertTrue(log.none { it.contains("offset=60") })
        // Index 59 is the 60th and last loaded card; reaching it asks for the next 20 from offset
        // 60.
        app.compose.onNode(hasScrollToIndexAction()).performScrollToIndex(59)
        ui.waitFor { shadowOf(Looper.getMainLooper()).idle(); log.contains("GET /api/v3/product-list/3/?limit=20&offset=60") }
        // Index 70 is the 71st and last product.
        app.compose.onNode(hasScrollToIndexAction()).performScrollToIndex(70)
        app.waitForText("تمرین الفبا 70")
    }
}
