/*
 * Shows a connection-error screen that asks the caller to load a list of links from a fixed
 * campaign address, then shows an error icon, a title and a description above a grid of those
 * links. ConnectionError builds the layout and sends the load event once. LinkgGridRow draws
 * nothing for an empty list. Otherwise a clicked link is stored in the current back stack entry's
 * saved state before navigating to the player route. The links come in as a parameter, so the grid
 * appears only after the caller recomposes with loaded data.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.data.model.CustomLink
import com.tallenex.digitoon.core.data.model.CustomVideo
import com.tallenex.digitoon.tv.common.product.LinkgGrid
import com.tallenex.digitoon.tv.common.theme.DigitoonTVAndroidV2Theme
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.guide.GuideEvent
import com.tallenex.digitoon.tv.features.guide.R

@Composable
fun ConnectionError(
    navController: NavController,
    onEvent: (GuideEvent) -> Unit,
    linkgLinks: List<CustomLink>
) {
    // Keyed on Unit, this runs once when the screen enters composition, not on every
    // recomposition, so later changes to linkgLinks do not repeat the load request.
    LaunchedEffect(Unit){
        onEvent(GuideEvent.GetLinkgProducts(CustomVideo(
            apiAddress = "https://api.example/api/?campaign=406"
        )))
    }
    // The back action calls System.exit(0), which ends the whole process instead of popping this
    // screen off the navigation stack.
    GuidePage (
        onBackClicked = {
            System.exit(0)
        },
        buttonText = stringResource(R.string.exit_app),
        buttonIcon = R.drawable.ic_logout,
    ){

        // SpaceEvenly spreads the message block and the grid over the full height, with equal gaps
        // above, between and below them.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ){
                    // The icon sits at the start side of the two texts, which is the right side
                    // under a right-to-left layout direction such as the preview's.
                    Image(
                        painter = painterResource(id = R.drawable.ic_error_sad_face),
                        contentDescription = "Error Icon",
                        modifier = Modifier.size(120.dp)
                    )
                    Column(
                        modifier = Modifier.padding(start = 24.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ){
                        // The explicit fontSize and fontWeight take precedence over the values in
                        // titleMedium, so the style only supplies what these arguments leave
                        // unset.
                        Text(
                            text = stringResource(id = R.string.linkg_title),
                            modifier = Modifier,
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 36.sp,
                            style = digitoonTypography.titleMedium
                        )

                        Text(
                            text = stringResource(id = R.string.linkg_description),
                            modifier = Modifier.padding(top = 12.dp),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            lineHeight = 36.sp,
                            style = digitoonTypography.titleMedium
                        )
                    }

                }
            }
            // An empty title is passed, and LinkgGridRow forwards it unchanged to LinkgGrid.
            LinkgGridRow(
                modifier = Modifier.padding(top = 8.dp),
                navController = navController,
                title = "",
                links = linkgLinks
            )
        }

    }
}

@Composable
fun LinkgGridRow(
    modifier: Modifier = Modifier,
    navController: NavController,
    title: String,
    links: List<CustomLink>,
){
    // Returning early emits nothing, so while the list is empty, for example before the load event
    // has produced links, the grid takes no space.
    if (links.isEmpty()) return
    LinkgGrid(
        modifier = modifier.padding(horizontal = 8.dp),
        stateKey = "links_grid",
        title = title,
        gridSize = 6,
        links = links,
        titleFontSize = 14.sp,
        onItemFocus = { link ->

        },
        onItemClick = { link, _ ->
            navController.currentBackStackEntry?.savedStateHandle?.set(
                "link",
                link
            )
            navController.navigate("player_screen")
        },
    )
}

@Preview
@Composable
fun ConnectionErrorPreview() {
    // The preview forces right-to-left layout, so start-aligned content and the icon-text row
    // appear mirrored.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        val navController = rememberNavController()
        val links = listOf(
            CustomLink(
                imageUrl = "https://images.example/api/images/fit/?path=poster-1.jpeg&width=200&height=300",
                link = "url",
                id = 0,
                name = "فیلم تست"
            ),
            CustomLink(
                imageUrl = "https://images.example/api/images/fit/?path=poster-2.jpeg&width=200&height=300",
                link = "url",
                id = 0,
                name = "فیلم تست"
            ),
        )
        // The sample list is held in remembered state and never reassigned here, so the grid
        // always shows these two items.
        var linkgLinks by remember {
            mutableStateOf(links)
        }
        DigitoonTVAndroidV2Theme {
            // A no-op onEvent drops the load request, which leaves the sample links as the only
            // grid content.
            ConnectionError(
                navController = navController,
                onEvent = {},
                linkgLinks = linkgLinks
            )
        }
    }

}
