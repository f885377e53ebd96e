/*
 * Builds the TV app's root screen: a mini drawer that wraps a NavHost holding every feature
 * screen, which starts at the splash route. A listener on the shared controller keeps the drawer's
 * current route and highlighted item in step with navigation. The controller's load-complete state
 * decides whether the drawer may open. Picking a drawer item navigates through the same
 * controller. A one-shot effect reads a deep link from the launching intent, pulls a numeric
 * product id from it and, after a delay, opens that product's detail screen.
 */
package com.tallenex.digitoon.tv

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.tallenex.digitoon.browser.navigation.BrowserScreenNav
import com.tallenex.digitoon.browser.navigation.browserScreen
import com.tallenex.digitoon.core.shared.SharedViewModel
import com.tallenex.digitoon.core.utils.isLoadCompleteState
import com.tallenex.digitoon.tv.drawer.MiniDrawer
import com.tallenex.digitoon.tv.drawer.comparePartialStrings
import com.tallenex.digitoon.tv.drawer.model.DrawerItem
import com.tallenex.digitoon.tv.drawer.model.holder.ImageHolder
import com.tallenex.digitoon.tv.drawer.model.holder.StringHolder
import com.tallenex.digitoon.tv.feature.detail.navigation.detailScreen
import com.tallenex.digitoon.tv.feature.splash.navigation.SplashScreenNav
import com.tallenex.digitoon.tv.feature.splash.navigation.splashScreen
import com.tallenex.digitoon.tv.features.authentication.navigation.authenticationScreen
import com.tallenex.digitoon.tv.features.category.navigation.CategoryScreenNav
import com.tallenex.digitoon.tv.features.category.navigation.categoryProductScreen
import com.tallenex.digitoon.tv.features.category.navigation.categoryScreen
import com.tallenex.digitoon.tv.features.continuetowatch.navigation.ContinueToWatchScreenNav
import com.tallenex.digitoon.tv.features.continuetowatch.navigation.continueToWatchScreen
import com.tallenex.digitoon.tv.features.guide.navigation.GuideScreenNav
import com.tallenex.digitoon.tv.features.guide.navigation.guideScreen
import com.tallenex.digitoon.tv.features.home.navigation.HomeScreenNav
import com.tallenex.digitoon.tv.features.home.navigation.homeScreen
import com.tallenex.digitoon.tv.features.login.navigation.loginScreen
import com.tallenex.digitoon.tv.features.player.navigation.PlayerScreenNav
import com.tallenex.digitoon.tv.features.player.navigation.playerScreen
import com.tallenex.digitoon.tv.features.profile.navigation.ProfileScreenNav
import com.tallenex.digitoon.tv.features.profile.navigation.logoutScreen
import com.tallenex.digitoon.tv.features.profile.navigation.profileScreen
import com.tallenex.digitoon.tv.features.search.navigation.SearchScreenNav
import com.tallenex.digitoon.tv.features.search.navigation.searchScreen
import com.tallenex.digitoon.tv.features.shabakeh.navigation.ShabakehScreenNav
import com.tallenex.digitoon.tv.features.shabakeh.navigation.shabakehScreen
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/**
 * The controller defaults to a freshly remembered one; a caller passing its own shares it with
 * every screen registered in the NavHost below.
 */
@Composable
fun Drawer(
    controller: NavHostController = rememberNavController(),
    sharedViewModel: SharedViewModel,
    intent: Intent
) {
    // Remembered once, so the same item instances survive recomposition; selectedItem is always
    // assigned one of these instances.
    val drawerItems = remember {
        listOf(
            DrawerItem(
                HomeScreenNav(),
                ImageHolder(R.drawable.ic_nav_home),
                StringHolder(R.string.nav_home)
            ),
            DrawerItem(
                SearchScreenNav(),
                ImageHolder(R.drawable.ic_nav_search),
                StringHolder(R.string.nav_search)
            ),
            DrawerItem(
                CategoryScreenNav(),
                ImageHolder(R.drawable.ic_nav_category),
                StringHolder(R.string.nav_category)
            ),
            DrawerItem(
                ProfileScreenNav(),
                ImageHolder(R.drawable.ic_nav_profile),
                StringHolder(R.string.nav_profile)
            ),
            DrawerItem(
                ShabakehScreenNav(),
                ImageHolder(R.drawable.ic_nav_shabakeh),
                StringHolder(R.string.nav_shabakeh)
            )
        )
    }
    // Starts on the home item even though navigation starts at splash; only the listener or a menu
    // click changes it afterwards.
    var selectedItem by remember { mutableStateOf(drawerItems.first()) }
    // Initialised to the splash route to match the NavHost start destination, so MiniDrawer sees
    // that route before the listener first fires.
    var currentRoute by remember { mutableStateOf(SplashScreenNav().route) }

    // Saveable, so the open or closed state survives configuration changes.
    var isDrawerOpened by rememberSaveable { mutableStateOf(false) }

    // follows the controller's load-complete state
    var isDrawerEnabled by rememberSaveable { mutableStateOf(true) }

    // Keyed on Unit so the listener is registered once for this composition rather than on every
    // recomposition.
    LaunchedEffect(Unit) {
        controller.addOnDestinationChangedListener { _, navDestination, _ ->
            currentRoute = navDestination.route ?: ""
            // The first item whose route matches the destination under comparePartialStrings wins,
            // so the order of drawerItems decides any tie.
            val navItem = drawerItems.firstOrNull {
                comparePartialStrings(
                    it.nav.route,
                    navDestination.route ?: ""
                )
            }
            // Destinations matching no item, such as detail or player, return early and leave the
            // previous item highlighted.
            selectedItem = navItem ?: return@addOnDestinationChangedListener

        }
    }
    // isLoadCompleteState may return null; then nothing is collected and isDrawerEnabled keeps its
    // initial true.
    val loadCompleteState = controller.isLoadCompleteState()?.collectAsStateWithLifecycle()
    // Keyed on the collected value, so each change reruns the effect and copies the new value into
    // isDrawerEnabled.
    LaunchedEffect(loadCompleteState?.value) {
        loadCompleteState?.let {
            isDrawerEnabled = it.value
        }
    }

    // Splash, player, guide, continue-to-watch and browser routes, handed to MiniDrawer as
    // fullscreenRoutes together with currentRoute.
    val disabledDrawerRoutes = remember {
        listOf(
            SplashScreenNav().route,
            PlayerScreenNav().route,
            GuideScreenNav().route,
            ContinueToWatchScreenNav().route,
            BrowserScreenNav().route
        )
    }
    MiniDrawer(
        drawerItems = drawerItems,
        selectedDrawerItem = selectedItem,
        fullscreenRoutes = disabledDrawerRoutes,
        currentRoute = currentRoute,
        isDrawerOpened = isDrawerOpened,
        onMenuSelected = { navItem ->
            selectedItem = navItem
            controller.navigate(navItem.nav.route) {
                // Selecting an item clears screens above home but keeps home, so back from any
                // section returns to home; home itself is not stacked twice.
                popUpTo(HomeScreenNav().route) { inclusive = false }
                launchSingleTop = true
            }
        },
        updateDrawerState = {
            // While a screen loads the drawer cannot open, but it can always close.
            if (isDrawerEnabled || !it)
                isDrawerOpened = it
        },
        content = {
            NavHost(
                navController = controller,
                startDestination = SplashScreenNav().route,
                builder = {
                    splashScreen(controller)
                    homeScreen(this, controller, sharedViewModel)
                    loginScreen(controller)
                    searchScreen(controller)
                    detailScreen(this, controller)
                    categoryScreen(this, controller)
                    categoryProductScreen(this, controller)
                    playerScreen(this, controller, sharedViewModel)
                    browserScreen(this, controller)
                    guideScreen(this, controller)
                    profileScreen(controller)
                    logoutScreen(controller)
                    authenticationScreen(this, controller)
                    continueToWatchScreen(this, controller, sharedViewModel)
                    shabakehScreen(controller)
                })
        }
    )

    // Read during composition because LocalContext cannot be read inside the effect; the Toast
    // below uses it.
    val context = LocalContext.current

    // Runs once per composition to handle the deep link carried by the launching intent.
    LaunchedEffect(Unit) {
        coroutineScope {
            if (intent.data == null) {
                return@coroutineScope
            }
            intent.data?.let {
                // For example, a link whose last segment is "some-cartoon-123" yields 123.
                val productId = getProductIdFromIntent(it)
                // Zero is the sentinel for "no usable id", so the user gets an error toast and no
                // navigation happens.
                if (productId == 0) {
                    Toast.makeText(context, context.getString(R.string.error_playing_cartoon), Toast.LENGTH_SHORT).show()
                    return@coroutineScope
                }
                // Navigation happens only after 2000 ms, by which point the NavHost has already
                // been composed with splash as its start destination.
                delay(2000)
                // Opens the detail route with the product id and "home" as its last segment, then
                // pops "home_screen" inclusively off the back stack.
                controller.navigate("detail_screen/$productId/home") {
                    popUpTo("home_screen") {
                        inclusive = true
                    }
                }
            }
        }
    }
}

/**
 * Returns the number after the last hyphen of the URI's last path segment, or 0 when there is
 * none. For example, "cartoon-42" splits to ["cartoon","42"] and gives 42. "cartoon" splits to
 * ["cartoon"], toInt throws, and the result is 0.
 */
private fun getProductIdFromIntent(uri: Uri?): Int {
    // The uri?. call handles null before the second test is reached. A null lastPathSegment passes
    // this check and is turned into 0 by the elvis below.
    if (uri?.lastPathSegment?.isEmpty() == true || uri == null)
        return 0
    return try {
        // Only the final piece is parsed, so "a--5" splits to ["a","","5"] and still gives 5.
        uri.lastPathSegment?.split("-")?.toTypedArray()?.let {
            it[it.size - 1].toInt()
        } ?: 0
    } catch (ex: Exception) {
        0
    }
}
