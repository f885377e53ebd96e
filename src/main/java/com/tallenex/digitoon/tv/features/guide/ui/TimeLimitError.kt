/*
 * Builds the screen shown when a time limit is reached. It is a GuidePage whose back action ends
 * the process, holding a card with a full-width title bar over a centered description.
 * titleTopFull draws that title bar, and the preview renders the screen right-to-left.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.tallenex.digitoon.tv.common.theme.purpleNavy
import com.tallenex.digitoon.tv.features.guide.R
import kotlin.system.exitProcess

/**
 * Back calls exitProcess(0), which terminates the whole app with status 0 instead of popping a
 * navigation destination, so the user leaves the app rather than returning to an earlier screen.
 */
@Composable
fun TimeLimitError(navController: NavController) {
    // The label and icon are passed by position after the named onBackClicked, so their order must
    // match GuidePage's parameters.
    GuidePage(
        onBackClicked = {
            exitProcess(0)
        },
        stringResource(R.string.exit_app),
        R.drawable.ic_logout,
        content =  {
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .padding(20.dp)
                    .clip(
                        RoundedCornerShape(
                            topStart = 16.dp,
                            topEnd = 16.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    )
            ){
                // The title is placed first so its colored bar sits flush against the column's
                // rounded top corners, while the bottom corners stay square.
                titleTopFull(stringResource(R.string.time_limit_title))
                Text(
                    stringResource(R.string.time_limit_description),
                    style = MaterialTheme.typography.titleSmall,
                    modifier = Modifier.padding(20.dp),
                    textAlign = TextAlign.Center
                )
            }
        }
    )
}

/**
 * Title bar across the full width of the card top.
 */
@Composable
fun titleTopFull(title: String) {
    // Modifier order matters here. fillMaxWidth comes before background, so the purple-navy fill
    // spans the full width. Padding comes after background, so the 20dp space is drawn inside the
    // colored area.
    Text(
        title,
        style = MaterialTheme.typography.titleMedium,
        color = Color.White,
        modifier = Modifier
            .fillMaxWidth()
            .background(purpleNavy)
            .padding(20.dp),
        textAlign = TextAlign.Center
    )
}

@Preview(showBackground = true)
@Composable
fun TimeLimitErrorPreview(){
    // Provides right-to-left layout direction so the preview shows the screen as it would appear
    // in an RTL locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        TimeLimitError(navController = rememberNavController())
    }
}
