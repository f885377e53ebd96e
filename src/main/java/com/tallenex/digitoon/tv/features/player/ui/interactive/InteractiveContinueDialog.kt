/*
 * Draws a fixed-width, full-height side panel that asks whether to continue or restart an
 * interactive game, and reports the choice through two callbacks supplied by the caller. The panel
 * keeps no state of its own beyond the focus requesters. It is a title at the top and a group at
 * the bottom with a description and two identically styled buttons. After it first enters
 * composition, focus goes to the continue button so the remote lands there. A preview renders it
 * under right-to-left layout.
 */
package com.tallenex.digitoon.tv.features.player.ui.interactive

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.features.player.R

/**
 * Both callbacks are called directly from the button clicks with no extra logic, so the caller
 * decides whether the panel is dismissed afterwards.
 */
@Composable
fun InteractiveContinueDialog(
    onContinueClicked: () -> Unit,
    onRestartClicked: () -> Unit,
) {

    // Remembered so the same requester stays bound to its button across recompositions; a new
    // instance each time would lose the binding made by the focusRequester modifier.
    val continueFocusRequester = remember { FocusRequester() }
    val restartFocusRequester = remember { FocusRequester() }

    // Arrangement.SpaceBetween with two children pins the title to the top edge and the
    // description and button group to the bottom edge of the full-height column.
    Column(
        modifier = Modifier
            .width(300.dp)
            .fillMaxHeight()
            .background(background),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {

        // The explicit fontSize sits on top of the titleMedium style, so only the size changes and
        // the style supplies the rest.
        Text(
            text = stringResource(R.string.continue_game_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            color = Color.White,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            style = digitoonTypography.titleMedium
        )

        // Its 10dp padding insets the description and buttons from the panel edges, while the
        // title above keeps the full 300dp width.
        Column(
            modifier = Modifier.padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Text(
                text = stringResource(R.string.continue_game_description),
                modifier = Modifier
                    .fillMaxWidth(),
                color = Color.White,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
                style = digitoonTypography.titleMedium
            )

            // Unfocused, it shows the panel background with an orange outline; focused, it fills
            // with orange, which is the only visual cue for the remote's position.
            CustomizableButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp)
                    .focusRequester(continueFocusRequester),
                text = stringResource(R.string.continue_game),
                icon = R.drawable.ic_play_filled,
                colors = ButtonDefaults.colors(
                    containerColor = background,
                    contentColor = Color.White,
                    focusedContainerColor = orange,
                    focusedContentColor = Color.White
                ),
                border = ButtonDefaults.border(
                    Border(
                        BorderStroke(1.dp, orange)
                    )
                ),
                shape = ButtonDefaults.shape(
                    RoundedCornerShape(6.dp)
                ),
                onClick = { onContinueClicked() }
            )

            // Styled exactly like the continue button, so a later colour or shape change must be
            // made in both places to keep them matching.
            CustomizableButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 14.dp)
                    .focusRequester(restartFocusRequester),
                text = stringResource(R.string.restart_game),
                icon = R.drawable.ic_reset,
                colors = ButtonDefaults.colors(
                    containerColor = background,
                    contentColor = Color.White,
                    focusedContainerColor = orange,
                    focusedContentColor = Color.White
                ),
                border = ButtonDefaults.border(
                    Border(
                        BorderStroke(1.dp, orange)
                    )
                ),
                shape = ButtonDefaults.shape(
                    RoundedCornerShape(6.dp)
                ),
                onClick = { onRestartClicked() }
            )
        }
    }

    // Give the continue button focus once the dialog is shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, so it runs once per entry into composition rather than on every
        // recomposition. It also runs after the focusRequester modifier has been attached, which
        // requestFocus needs.
        continueFocusRequester.requestFocus()
    }


}

@Preview
@Composable
private fun InteractiveContinueDialogPreview() {
    // Under Rtl, Alignment.Start resolves to the right edge, so the preview shows how the panel
    // lays out in a right-to-left locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Empty lambdas are passed because clicks have no effect in a preview.
        InteractiveContinueDialog({}, {})
    }
}
