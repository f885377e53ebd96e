/*
 * Renders a TV home screen for international users. On first composition it asks the caller,
 * through onEvent, to load a set of link products, then shows a header (description text and a
 * settings icon) above a grid built from linkgLinks. Choosing a grid item stores that link in the
 * current back stack entry's saved state under "link" and navigates to "player_screen", so the
 * player must read it from the entry below itself. The settings icon toggles local state that
 * shows a dialog with about and support text and a close button. The page's back action ends the
 * process, and a preview composes the screen right-to-left with no links.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text as TvText
import com.tallenex.digitoon.core.data.model.CustomLink
import com.tallenex.digitoon.core.data.model.CustomVideo
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.product.LinkgGrid
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.common.theme.sliderGradiant
import com.tallenex.digitoon.tv.features.guide.GuideEvent
import com.tallenex.digitoon.tv.features.guide.R
import kotlin.system.exitProcess

@Composable
fun HomeInternational(
    navController: NavController,
    onEvent: (GuideEvent) -> Unit,
    linkgLinks: List<CustomLink>
) {
    // Keyed on Unit, so the load request is sent once when this composable enters composition, not
    // on every recomposition; the loaded links come back only through the linkgLinks parameter
    // from the caller.
    LaunchedEffect(key1 = Unit) {
        onEvent(
            GuideEvent.GetLinkgProducts(
                CustomVideo(
                    apiAddress = "https://campaigns.example/api/?campaign=415"
                )
            )
        )
    }
    // Kept with plain remember, so it resets to hidden whenever this composable leaves composition
    // and is not restored after a configuration change.
    var isSettingsDialogVisible by remember { mutableStateOf(false) }
    // The back action exits the whole process with status 0 rather than popping the navigation
    // stack, so this page behaves as the app's root screen.
    GuidePage(
        onBackClicked = { exitProcess(0) },
        buttonText = stringResource(R.string.exit_app),
        buttonIcon = R.drawable.ic_logout
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp)
                .padding(vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                TvText(
                    modifier = Modifier.padding(top = 4.dp),
                    text = stringResource(R.string.home_international_desc),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 36.sp,
                    style = digitoonTypography.titleSmall
                )
                // Remembered once so the same lambda instance is the pointerInput key; a fresh
                // lambda on each recomposition would restart the tap detector. It flips the state,
                // so a second activation while the dialog is open would hide it.
                val onSettingsClicked: () -> Unit = remember {
                    { isSettingsDialogVisible = !isSettingsDialogVisible }
                }
                // Tracked only to pick the icon tint: orange while the icon holds D-pad focus,
                // white otherwise.
                var isSettingsFocused by remember { mutableStateOf(false) }
                // Touch taps reach the toggle through detectTapGestures, and remote select reaches
                // it through clickable. clickable also makes the image focusable, which
                // onFocusChanged placed before it needs in order to see focus changes.
                Image(
                    painter = painterResource(R.drawable.ic_settings),
                    contentDescription = "Settings",
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .size(28.dp)
                        .pointerInput(onSettingsClicked) {
                            detectTapGestures(onTap = {
                                onSettingsClicked()
                            })
                        }
                        .onFocusChanged {
                            isSettingsFocused = it.isFocused
                        }
                        .clickable {
                            onSettingsClicked()
                        },
                    colorFilter = ColorFilter.tint(if (isSettingsFocused) orange else Color.White)
                )
            }
            // An empty title is passed, and the row draws nothing while the list is empty, for
            // example before the load started above has delivered links.
            HomeInternationalRow(
                modifier = Modifier.padding(top = 12.dp),
                navController = navController,
                title = "",
                links = linkgLinks
            )
        }
    }
    // Composed outside GuidePage so the dialog overlays the whole page. Dismissal by back or
    // outside tap sets the flag to false rather than toggling it.
    if (isSettingsDialogVisible) {
        SettingDialog(onDismissRequest = {
            isSettingsDialogVisible = false
        })
    }
}

@Composable
fun HomeInternationalRow(
    modifier: Modifier = Modifier,
    navController: NavController,
    title: String,
    links: List<CustomLink>
) {
    // Returns before composing anything, so an empty list shows neither a title nor an empty grid.
    if (links.isEmpty()) return
    LinkgGrid(
        modifier = modifier.padding(horizontal = 8.dp),
        stateKey = "links_grid",
        title = title,
        gridSize = 6,
        links = links,
        titleFontSize = 14.sp,
        onItemFocus = {},
        onItemClick = { link, index ->
            navController.currentBackStackEntry?.savedStateHandle?.set(
                "link",
                link
            )
            navController.navigate("player_screen")
        }
    )
}

@Composable
fun SettingDialog(
    onDismissRequest: () -> Unit
) {
    // usePlatformDefaultWidth = false lets the inner box size itself from the window instead of
    // the platform's default dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    )
    {
        // fillMaxSize(0.55f) takes 55% of both available dimensions. For example, a 1920x1080 px
        // window gives about 1056x594 px before the 24dp inner padding.
        Box(
            modifier = Modifier
                .fillMaxSize(0.55f)
                .background(
                    color = sliderGradiant,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            // The outer column centres its children horizontally, which places the close button in
            // the middle under the text block.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The inner column aligns the text to Start, which is the right edge under a
                // right-to-left layout such as the one the preview uses.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TvText(
                        modifier = Modifier.padding(top = 4.dp),
                        text = stringResource(R.string.about_us),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        lineHeight = 36.sp,
                        style = digitoonTypography.titleMedium
                    )
                    TvText(
                        modifier = Modifier.padding(top = 4.dp),
                        text = stringResource(R.string.about_us_description),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        lineHeight = 36.sp,
                        style = digitoonTypography.titleMedium
                    )
                    TvText(
                        modifier = Modifier.padding(top = 12.dp),
                        text = stringResource(R.string.support_title),
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        lineHeight = 36.sp,
                        style = digitoonTypography.titleMedium
                    )
                    TvText(
                        modifier = Modifier.padding(top = 4.dp),
                        text = stringResource(R.string.support_email),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start,
                        lineHeight = 36.sp,
                        style = digitoonTypography.titleMedium
                    )
                }
                // Uses the same dismiss callback as back and outside taps. The button stays
                // transparent with white text until focused, then fills orange.
                CustomizableButton(
                    modifier = Modifier
                        .width(160.dp)
                        .padding(top = 24.dp),
                    text = stringResource(R.string.close),
                    colors = ButtonDefaults.colors(
                        containerColor = Color.Transparent,
                        contentColor = Color.White,
                        focusedContainerColor = orange,
                        focusedContentColor = Color.White
                    ),
                    shape = ButtonDefaults.shape(
                        shape = RoundedCornerShape(24)
                    ),
                    onClick = { onDismissRequest() }
                )
            }
        }
    }
}


@Preview
@Composable
fun HomeInternationalPreview() {
    // Forces a right-to-left layout to check the mirrored arrangement. With an empty link list the
    // grid row is not drawn, and the no-op onEvent means the load request does nothing.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        HomeInternational(
            navController = rememberNavController(),
            onEvent = {},
            linkgLinks = emptyList()
        )
    }
}
