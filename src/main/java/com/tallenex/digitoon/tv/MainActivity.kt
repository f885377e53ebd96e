/*
 * Sets up the app's single activity and its root composable. The activity hands its
 * activity-scoped SharedViewModel and its launch intent to DigitoonTvApp. DigitoonTvApp forces a
 * right-to-left layout, wraps the drawer in the app theme and a surface, and runs a side effect
 * next to it. That effect waits until navigation first lands on the home route, reads the stored
 * watch history, and only then may push the continue-to-watch route.
 */
package com.tallenex.digitoon.tv

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.tallenex.digitoon.core.shared.SharedViewModel
import com.tallenex.digitoon.tv.common.theme.DigitoonTVAndroidV2Theme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first

/**
 * The launcher activity: the whole app is DigitoonTvApp, with the activity-wide SharedViewModel.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * viewModels() ties the instance to this activity, so the same view model survives
     * configuration changes and is handed to every composition.
     */
    private val sharedViewModel: SharedViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // intent is the activity's launch intent, passed unchanged down to Drawer.
            DigitoonTvApp(sharedViewModel = sharedViewModel, intent = intent)
        }
    }
}

@Composable
fun DigitoonTvApp(
    navController: NavHostController = rememberNavController(),
    sharedViewModel: SharedViewModel,
    intent: Intent,
) {
    // Providing Rtl above the theme makes every descendant lay out right-to-left whatever the
    // device locale is.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        DigitoonTVAndroidV2Theme {
            Surface {
                Drawer(navController, sharedViewModel, intent )
            }
        }
    }
    // A playback left unfinished last time is offered once home first shows: continue-to-watch
    // sits above home, which its buttons return to.
    LaunchedEffect(navController) {
        // first suspends until an entry whose route is "home_screen" is emitted. Because the
        // effect is keyed on navController, this happens once per controller.
        navController.currentBackStackEntryFlow.first { it.destination.route == "home_screen" }
        val history = sharedViewModel.storedWatchHistory()
        // A productId of -1 means nothing is stored. For example, productId 12 with fileId 3
        // navigates to "continue_to_watch/12/3".
        if (history.productId != -1) navController.navigate("continue_to_watch/${history.productId}/${history.fileId}")
    }
}

@Preview(
    name = "Home Screen Preview",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_NO,
    showSystemUi = true,
    device = Devices.TV_720p,
    widthDp = 1280,
    heightDp = 720,
)
@Composable
fun DigitoonAppPreview() {
    Digitoon()
}
