/*
 * Checks the local side of the core module under Robolectric: the digit and calendar helpers, the
 * DataStore serializers, and the Room-backed user and search history repositories. JUnit makes a
 * new instance for each test, so each test starts with a new, empty in-memory database.
 */
package com.tallenex.digitoon.core

import android.app.Application
import androidx.datastore.core.CorruptionException
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.tallenex.digitoon.core.data.datasource.local.database.AppDatabase
import com.tallenex.digitoon.core.data.datasource.local.database.searchhistory.SearchHistoryEntity
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.datasource.local.datastore.UserConfigSerializer
import com.tallenex.digitoon.core.data.datasource.local.datastore.WatchHistorySerializer
import com.tallenex.digitoon.core.data.model.UserConfig
import com.tallenex.digitoon.core.data.model.WatchHistory
import com.tallenex.digitoon.core.data.repository.local.SearchHistoryLocalRepository
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository
import com.tallenex.digitoon.core.utils.CalendarTool
import com.tallenex.digitoon.core.utils.convertToEnglishNumbers
import com.tallenex.digitoon.core.utils.convertToPersianNumbers
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalDataTest {
    /**
     * Kept in memory, so nothing persists on disk; main-thread queries are allowed because the
     * suspend calls run inside runBlocking on the test thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(), AppDatabase::class.java
    ).allowMainThreadQueries().build()

    @Test
    fun digitsConvertBothWaysAndDatesToTheIranianCalendar() {
        // The Persian conversion must keep the colon. The English conversion must keep the space
        // and map every non-Latin digit in its input, including those of the second group.
        assertEquals("۱۲:۰۵", "12:05".convertToPersianNumbers())
        assertEquals("0912 345", "۰۹۱۲ ٣٤٥".convertToEnglishNumbers())
        // The two checks pin the first and the last day of one Iranian year, so a wrong month
        // length at the end of the year would show in the second check.
        assertEquals("1403/01/01", CalendarTool("2024-03-20").iranianDate)
        assertEquals("1403/12/30", CalendarTool("2025-03-20").iranianDate)
    }

    @Test
    fun dataStoreSerializersRoundTripAndRefuseCorruptInput() = runBlocking {
        assertEquals(UserConfig(isUserFromIR = false), UserConfigSerializer.defaultValue)
        val out = ByteArrayOutputStream()
        WatchHistorySerializer.writeTo(WatchHistory(7, 9), out)
        assertEquals(WatchHistory(7, 9), WatchHistorySerializer.readFrom(out.toByteArray().inputStream()))
        // runCatching keeps the failure as a value, and the check compares the exact class, so a
        // subclass of CorruptionException would fail it.
        val corrupt = runCatching { UserConfigSerializer.readFrom("{not json".byteInputStream()) }
        assertEquals(CorruptionException::class.java, corrupt.exceptionOrNull()?.javaClass)
    }

    @Test
    fun theStoredUserIsReplacedAndDeleted() = runBlocking {
        val users = UserLocalRepository(database.userDao())
        assertNull(users.getUserDirect())
        // Both saves use the same primaryId, so the test expects the second save to replace the
        // first rather than add a row.
        users.saveUser(UserEntity(id = 1, token = "Token a").apply { primaryId = 1 })
        users.saveUser(UserEntity(id = 1, token = "Token b").apply { primaryId = 1 })
        assertEquals("Token b", users.getUserDirect()?.token)
        users.deleteAllUsers()
        assertNull(users.getUserDirect())
    }

    @Test
    fun searchHistoryKeepsEachQueryOnceAndClears() = runBlocking {
        val history = SearchHistoryLocalRepository(database.searchHistoryDao())
        history.insert(SearchHistoryEntity("cat"))
        history.insert(SearchHistoryEntity("cat"))
        history.insert(SearchHistoryEntity("moon"))
        // The list is sorted before comparing because the order getAll returns in is not what is
        // tested; the repeated "cat" insert must leave a single row.
        assertEquals(listOf("cat", "moon"), history.getAll().map { it.tag }.sorted())
        history.deleteAll()
        assertEquals(emptyList<SearchHistoryEntity>(), history.getAll())
    }
}
