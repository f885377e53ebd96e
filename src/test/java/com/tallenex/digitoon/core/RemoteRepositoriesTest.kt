/*
 * Drives the remote repositories over real HTTP. Each test starts its own BackendServer, points
 * the network module at it through a system property, and builds the ApiService with the same
 * provider chain the app uses. Every repository Flow is read to its last Result. Signing in means
 * writing a user with a server-issued token into the database the HTTP client was built with.
 */
package com.tallenex.digitoon.core

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.tallenex.digitoon.core.data.datasource.local.database.AppDatabase
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.CustomVideo
import com.tallenex.digitoon.core.data.model.SendCommentRequest
import com.tallenex.digitoon.core.data.repository.remote.AuthenticationRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.CategoryRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.ProductRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.ProfileRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.SearchRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.SharedRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.UgcRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.UserRemoteRepository
import com.tallenex.digitoon.core.di.module.NetworkModule
import com.tallenex.digitoon.stubs.backend.BackendServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The remote repositories against the backend stand-in, through the app's own Retrofit setup.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteRepositoriesTest {
    /**
     * A field initializer, so the new instance JUnit makes for each test gets its own server, and
     * locks or bookmarks from one test do not carry over to another.
     */
    private val server = BackendServer()
    private lateinit var database: AppDatabase
    private lateinit var api: ApiService

    @Before
    fun setUp() {
        server.start()
        // This is set before provideRetrofit is called below. The added slash makes the base URL
        // end in "/", as Retrofit requires.
        System.setProperty(NetworkModule.BACKEND_PROPERTY, server.url + "/")
        val context = ApplicationProvider.getApplicationContext<Application>()
        database = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
        // The OkHttp client is given this test's user DAO, so users inserted by signIn land in the
        // same database the client holds.
        api = NetworkModule.provideApiService(
            NetworkModule.provideRetrofit(NetworkModule.provideOkHttpClient(database.userDao()))
        )
    }

    @After
    fun tearDown() {
        database.close()
        server.stop()
        // System properties are shared across the JVM, so clearing this one keeps the address from
        // reaching later tests.
        System.clearProperty(NetworkModule.BACKEND_PROPERTY)
    }

    /**
     * Stores user 101 with a token the server issued for that id; tests that need a signed-in call
     * run this first.
     */
    private fun signIn() = database.userDao().insertUserDirect(UserEntity(id = 101, token = server.issueToken(101)))

    /**
     * Collects the whole flow while blocking, checks that the first emission is Loading, and
     * returns the final one; an empty flow would throw on first().
     */
    private fun <T> last(flow: suspend () -> Flow<Result<T>>): Result<T> = runBlocking { flow().toList() }.let {
        assertTrue(it.first() is Result.Loading)
        it.last()
    }

    @Test
    fun productDetailComesFromTheBackendAndALockedOneAnswers423() {
        val products = ProductRemoteRepository(api)
        val detail = last { products.getProductDetail(1001, "home", "androidtv token") } as Result.Success
        assertEquals("ماجراهای گربه نارنجی", detail.data?.name)

        // The detail above was read signed out. After sign-in and the lock, the same product
        // answers 423 with a message containing "locked" and is the only locked id. It succeeds
        // again after unlocking.
        signIn()
        assertTrue(last { products.lockProduct(1001) } is Result.Success)
        val locked = last { products.getProductDetail(1001, "home", "androidtv token") } as Result.Error
        assertEquals(423, locked.errorCode)
        assertTrue(locked.message!!.contains("locked"))
        assertEquals(listOf(1001), (last { AuthenticationRemoteRepository(api).getLockedProducts() } as Result.Success).data?.map { it.id })
        assertTrue(last { AuthenticationRemoteRepository(api).unlockProduct(1001) } is Result.Success)
        assertTrue(last { products.getProductDetail(1001, "home", "androidtv token") } is Result.Success)
    }

    @Test
    fun aCallThatNeedsAUserFailsWith401WhenSignedOut() {
        // No signIn is done here, and the expected result is an error with code 401.
        val error = last { ProfileRemoteRepository(api).getBookmarkedProducts() } as Result.Error
        assertEquals(401, error.errorCode)
    }

    @Test
    fun bookmarksAndCommentsAreKept() {
        signIn()
        val products = ProductRemoteRepository(api)
        assertTrue(last { products.setBookmark(1002) } is Result.Success)
        val bookmarks = (last { ProfileRemoteRepository(api).getBookmarkedProducts() } as Result.Success).data!!
        assertTrue(bookmarks.any { it.id == 1002 })
        assertTrue(last { products.sendComment(1002, SendCommentRequest(score = 5)) } is Result.Success)
    }

    @Test
    fun categoriesSearchListsAndServerTime() {
        val roots = (last { CategoryRemoteRepository(api).getCategoriesList(0) } as Result.Success).data!!
        assertTrue(roots.isNotEmpty())
        assertTrue((last { SearchRemoteRepository(api).getTopSearch() } as Result.Success).data != null)
        assertTrue((last { SharedRemoteRepository(api).getServerTime() } as Result.Success).data?.time != null)
        assertTrue(last { UserRemoteRepository(api).getAppConfig() } is Result.Success)
        val ip = (last { UserRemoteRepository(api).getUserIpFromServer() } as Result.Success).data
        assertEquals("IR", ip?.country?.code)
    }

    @Test
    fun ugcPagesAndCustomVideoLinks() {
        // The UGC call takes a full URL with its page query rather than a path, so the server
        // address is joined in here.
        val page = (last { UgcRemoteRepository(api).getUgcList(server.url + "/ugc/list/?page=1") } as Result.Success).data
        assertTrue(page?.results?.isNotEmpty() == true)
        // The custom video request carries its own API address plus a parameter key and value, and
        // a non-empty list of links is expected back.
        val links = last { ProductRemoteRepository(api).getCustomVideoLink(CustomVideo(apiAddress = server.url + "/api/", paramKey = "campaign", paramValue = "406")) }
        assertTrue((links as Result.Success).data!!.isNotEmpty())
    }
}
