/*
 * Shows the choices for an interactive video, with a two-column grid of numbered option buttons
 * along the bottom and a repeat button in the bottom-right corner, both stacked in one full-size
 * Box. Each option button passes its action id to onButtonClick, and the repeat button calls
 * onRepeatClick. One FocusRequester is made for each action, and after composition the first one
 * takes focus so the remote starts on option 1.
 */
package com.tallenex.digitoon.tv.features.player.ui.interactive

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.material3.ButtonDefaults
import com.tallenex.digitoon.core.data.model.InteractiveDetail
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.features.player.R

@Composable
fun InteractiveActionButtons(
    interactiveDetail: InteractiveDetail,
    onButtonClick: (Int) -> Unit,
    onRepeatClick: () -> Unit,
) {
    // The list is keyed on interactiveDetail, so a new detail gets a fresh list sized to its
    // actions, and a null action list gives an empty list.
    val buttonFocusRequesters = remember(interactiveDetail) {
        List(interactiveDetail.actions?.size ?: 0) { FocusRequester() }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // With Fixed(2) and three actions, options 1 and 2 share the first row and option 3
            // sits alone on the second; the grid is held to 130 dp tall, so further rows are
            // reached by scrolling.
            TvLazyVerticalGrid(
                columns = TvGridCells.Fixed(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(130.dp)
                    .background(background)
                    .padding(top = 14.dp)
                    .padding(horizontal = 150.dp)
            ) {
                // The count uses the same size expression as buttonFocusRequesters, so index
                // always falls inside that list.
                items(count = interactiveDetail.actions?.size ?: 0) { index ->
                    val action = interactiveDetail.actions!![index]
                    // Labels are 1-based, so index 0 reads "1. " followed by the title, and a null
                    // action id is reported as -1.
                    CustomizableButton(
                        text = "${index + 1}. ${action.optionTitle}",
                        fontSize = 14.sp,
                        modifier = Modifier
                            .padding(start = 16.dp, top = 14.dp)
                            .width(60.dp)
                            .focusRequester(buttonFocusRequesters[index]),
                        shape = ButtonDefaults.shape(shape = RoundedCornerShape(12.dp)),
                        onClick = { onButtonClick(action.id ?: -1) }
                    )
                }
            }
        }

        // A separate full-size Box layered over the grid pins the repeat button to the
        // bottom-right corner whatever the grid's layout.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomEnd
        ) {
            CustomizableButton(
                text = stringResource(R.string.repeat_interactive_level),
                fontSize = 12.sp,
                icon = R.drawable.ic_reset,
                modifier = Modifier.width(120.dp).padding(end = 10.dp, bottom = 10.dp),
                colors = ButtonDefaults.colors(focusedContainerColor = orange,
                    containerColor = Color.Transparent,
                    focusedContentColor = Color.White,
                    contentColor = Color.White),
                shape = ButtonDefaults.shape(shape = RoundedCornerShape(16.dp)),
                onClick = { onRepeatClick() }
            )
        }
    }

    // This runs after the first composition and again whenever interactiveDetail changes, and
    // getOrNull skips the request when there are no actions.
    LaunchedEffect(interactiveDetail) {
        buttonFocusRequesters.getOrNull(0)?.requestFocus()
    }
}
