/*
 * Shows the logout page through AuthPage, with a back action that navigates up and a single logout
 * button. Clicking sends ProfileEvent.Logout to onEvent along with a callback that returns to
 * home_screen. The screen does not log out by itself; it only navigates when whoever handles the
 * event calls that callback. The preview renders it right-to-left.
 */
package com.tallenex.digitoon.tv.features.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.features.profile.ui.AuthPage

@Composable
fun LogoutScreen(
    navController: NavController = rememberNavController(),
    onEvent: (ProfileEvent) -> Unit
) {
    // The trailing lambda given to AuthPage is empty, so this screen contributes only the back
    // handler and the action button.
    AuthPage(
        onBackClicked = { navController.navigateUp() },
        actionContent = {
            CustomizableButton(
                modifier = Modifier,
                text = stringResource(R.string.logout_button),
                onClick = {
                    onEvent(ProfileEvent.Logout {
                        // Runs only if the ProfileEvent.Logout handler invokes this callback; if
                        // it never does, the user stays on this screen.
                        navController.navigate("home_screen") {
                            // Pops everything above home_screen but keeps home_screen itself, and
                            // goes to it as the single top, so home is not stacked twice.
                            popUpTo("home_screen") {
                                inclusive = false
                            }
                            launchSingleTop = true
                        }
                    })
                },
                icon = R.drawable.ic_logout_button,
            )
        }
    ) {
    }
}

@Preview(device = "id:tv_4k")
@Composable
fun LogoutScreenPreview() {
    // Forces right-to-left layout so the preview shows the mirrored arrangement; navController
    // falls back to its rememberNavController default.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        LogoutScreen(onEvent = {})
    }
}
