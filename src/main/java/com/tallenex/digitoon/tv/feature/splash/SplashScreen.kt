/*
 * Drives app startup by loading a stored user, then moving on once the startup state is complete.
 * One effect runs on first composition and on each retry. If the stored user has a DGId, it
 * restores that id and requests the config and user IP; otherwise it asks for the data needed to
 * generate an id. A second effect waits until the state holds an id, a config and the isFromIR
 * flag, with no error. It then saves the merged user, applies the config and navigates to the next
 * screen, dropping the splash screen from the back stack. Until then a loader shows, or an error
 * view whose retry restarts the lookup.
 */
package com.tallenex.digitoon.tv.feature.splash

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.rememberNavController

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.tv.common.error.ErrorItemView
import com.tallenex.digitoon.tv.common.loading.PlayerLoading
import com.tallenex.digitoon.tv.common.model.GuidePage
import com.tallenex.digitoon.tv.feature.splash.navigation.SplashScreenNav

import kotlin.random.Random

@Composable
fun SplashScreen(
    navController: NavController = rememberNavController(),
    uiState: SplashUiState,
    onEvent: (SplashEvent) -> Unit,
) {
    // Changing this key restarts the local user lookup below
    var retryKey by remember { mutableIntStateOf(0) }

    // Keyed on the four values it checks, so it reruns whenever one of them arrives or the error
    // clears.
    LaunchedEffect(
        uiState.dgId,
        uiState.config,
        uiState.isFromIR,
        uiState.error
    ) {
        if (uiState.error == null && !uiState.dgId.isNullOrEmpty() && uiState.config != null && uiState.isFromIR != null) {
            onEvent(SplashEvent.GetLocalUser { localUser ->
                val validLocalUser = localUser ?: UserEntity()
                validLocalUser.copy(
                    DGId = uiState.dgId,
                    deviceId = uiState.deviceUuid ?: validLocalUser.deviceId,
                    campaign = uiState.utmCampaign ?: validLocalUser.campaign
                ).also { modifiedUser ->
                    onEvent(SplashEvent.SaveLocalUser(modifiedUser))
                }
            })

            onEvent(SplashEvent.UpdateAppConfig(uiState.config))

            // Popping the splash route inclusively means back from the next screen never returns
            // here; launchSingleTop keeps a repeated navigation from stacking a duplicate.
            val builder: NavOptionsBuilder.() -> Unit = {
                popUpTo(SplashScreenNav().route) {
                    inclusive = true
                }
                launchSingleTop = true
            }

            // True goes to the home screen; false goes to the guide showing the international home
            // page.
            if (uiState.isFromIR) {
                navController.navigate(
                    route = "home_screen",
                    builder = builder
                )
            } else {
                navController.navigate(
                    route = "guide_screen?page_type=${GuidePage.HOME_INTERNATIONAL}",
                    builder = builder
                )
            }
        }
    }

    val context = LocalContext.current
    LaunchedEffect(retryKey) {
        onEvent(SplashEvent.GetLocalUser {
            // A null or empty DGId counts as no user, since -1 and 0 both fail the check.
            if (it != null && (it.DGId?.length ?: -1) > 0) {
                onEvent(SplashEvent.UpdateDgIdFromLocal(it.DGId))
                onEvent(SplashEvent.GetAppConfig())
                onEvent(SplashEvent.GetUserIP)
            } else {
                onEvent(SplashEvent.GenerateDGIdRequiredData(context))
            }
        })
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        if (uiState.error == null) {
            PlayerLoading()
        } else {
            ErrorItemView(
                modifier = Modifier.fillMaxSize(),
                errorText = uiState.error.message,
            ) {
                onEvent(SplashEvent.Retry())
                // A new key value restarts the lookup effect after Retry is sent.
                retryKey = Random.nextInt()
            }
        }
    }
}

@Composable
fun SplashScreenPreview() {
    // Previews the screen in right-to-left layout, with events ignored.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        SplashScreen(
            uiState = SplashUiState(),
            onEvent = {},
        )
    }
}
