/*
 * Shows a continue-to-watch prompt for one file of a product on TV. ContinueToWatchScreen asks for
 * the product detail once through onEvent, then composes ContinueToWatch only after
 * uiState.productResponse is non-null. ContinueToWatch lays out a white left panel with the logo
 * and two buttons, and a right panel with the chosen file's avatar and a description. Both buttons
 * send a StoreWatchHistory shared event carrying a new WatchHistory before they navigate. Keyboard
 * focus lands on the continue button when the content first appears.
 */
package com.tallenex.digitoon.tv.features.continuetowatch

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Text

import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.data.model.WatchHistory
import com.tallenex.digitoon.core.shared.SharedEvent
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.product.Avatar
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.common.theme.digitoonTypography

@Composable
fun ContinueToWatchScreen(
    navController: NavController = rememberNavController(),
    uiState: CTWUiState,
    onSharedEvent: (SharedEvent) -> Unit,
    onEvent: (CTWEvent) -> Unit,
    productId: Int,
    fileId: Int,
) {

    // Keyed on Unit, so it runs once when the screen enters composition and not on each
    // recomposition. If either id is -1, nothing is requested, and the screen stays blank unless
    // uiState already holds a product.
    LaunchedEffect(Unit) {
        if (productId != -1 && fileId != -1){
            onEvent(CTWEvent.GetProductDetail(productId))
        }
    }

    // Composing the content only once a product exists means the focus request inside
    // ContinueToWatch runs after the content is actually on screen.
    if (uiState.productResponse != null) {
        ContinueToWatch(
            navController = navController,
            product = uiState.productResponse,
            fileId = fileId,
            onSharedEvent = onSharedEvent
        )
    }

}

@Composable
fun ContinueToWatch(
    navController: NavController,
    product: Product?,
    fileId: Int,
    onSharedEvent: (SharedEvent) -> Unit
) {
    // Remembered so the same requester survives recomposition. It is attached to the continue
    // button and used by the effect at the end of this function.
    val focus = remember { FocusRequester() }
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The left panel takes a quarter of the row's width. SpaceBetween keeps the logo at the
        // top and the button group at the bottom, inside the 48dp vertical padding.
        Column(
            modifier = Modifier
                .fillMaxWidth(.25f)
                .fillMaxHeight()
                .background(Color.White)
                .padding(top = 48.dp, bottom = 48.dp),
            verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(id = com.tallenex.digitoon.tv.common.R.drawable.ic_logo), contentDescription = "Logo",
                modifier = Modifier.fillMaxWidth(.5f))
            Column(modifier = Modifier.fillMaxWidth(.7f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                CustomizableButton(
                    modifier = Modifier.focusRequester(focus),
                    text = stringResource(id = R.string.continue_to_watch),
                    icon = R.drawable.ic_watch,
                    onClick = {
                        onSharedEvent(SharedEvent.StoreWatchHistory(WatchHistory()))
                        navController.navigate("detail_screen/${product?.id}/home") {
                            popUpTo("home_screen") { inclusive = true}
                        }
                    }
                )
                // Unlike continue, this button only pops the current destination, returning to
                // whatever screen opened this one.
                CustomizableButton(
                    modifier = Modifier.padding(top = 12.dp),
                    text = stringResource(id = com.tallenex.digitoon.tv.common.R.string.back),
                    icon = com.tallenex.digitoon.tv.common.R.drawable.ic_arrow_right,
                    onClick = {
                        onSharedEvent(SharedEvent.StoreWatchHistory(WatchHistory()))
                        navController.navigateUp()
                    }
                )
            }
        }
        // Because the left panel has already been measured, fillMaxSize here takes the remaining
        // three quarters of the row.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(background),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Uses the xxhdpi avatar of the file whose avFileId equals fileId. If no file matches,
            // or the product or its files are null, Avatar receives null.
            Avatar(
                product?.files?.find { it.avFileId == fileId }?.avatar?.xxhdpi,
                180.dp,
                true,
                true
            )

            Text(
                modifier = Modifier.fillMaxWidth().padding(top = 24.dp),
                text = stringResource(id = R.string.continue_to_watch_description),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = digitoonTypography.labelSmall
            )
        }
    }

    // This runs after the first composition, when the requester is already attached to the
    // continue button. Requesting focus before that point would fail.
    LaunchedEffect(Unit) {
        focus.requestFocus()
    }
}
