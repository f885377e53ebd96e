/*
 * Checks that resource ids from the common module resolve through the app's resources: the app
 * name, the numeric string array and the bold font.
 */
package com.tallenex.digitoon.tv

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.tallenex.digitoon.tv.common.R as CommonR

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun committedIdsResolveThroughTheAppResources() {
        assertEquals("Digitoon", context.getString(CommonR.string.app_name))
        // The numeric array must hold exactly ten entries.
        assertEquals(10, context.resources.getStringArray(CommonR.array.numeric).size)
        // Loading the font fails the test if the font resource cannot be loaded.
        assertNotNull(ResourcesCompat.getFont(context, CommonR.font.iransans_bold))
    }
}
