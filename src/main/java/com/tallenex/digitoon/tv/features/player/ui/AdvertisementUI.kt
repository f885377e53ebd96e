/*
 * Builds the ad overlay as a full-screen box whose only child is the skip button, and wires that
 * button to the caller's onSkip. Focus is pushed onto the button once, after the first
 * composition.
 */
package com.tallenex.digitoon.tv.features.player.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.tv.material3.ButtonDefaults
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.features.player.R

/**
 * Drawn over a playing ad: one skip button in the bottom corner that takes focus at once, so the
 * remote's centre key skips the ad.
 */
@Composable
fun AdvertisementUI(onSkip: () -> Unit) {
    // Remembered so the same requester survives recomposition; the modifier on the button and the
    // effect at the end must share this one instance.
    val focusRequester = remember { FocusRequester() }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomEnd
    ) {
        // Unfocused, the button is black with 0x99 alpha, about 60 percent opaque, so the video
        // shows through; focused, it turns orange.
        CustomizableButton(
            modifier = Modifier
                .padding(end = 24.dp, bottom = 24.dp)
                .width(140.dp)
                .focusRequester(focusRequester),
            text = stringResource(R.string.ad_skip_text),
            fontSize = 12.sp,
            colors = ButtonDefaults.colors(
                containerColor = Color(0x99000000),
                contentColor = Color.White,
                focusedContainerColor = orange,
                focusedContentColor = Color.White
            ),
            shape = ButtonDefaults.shape(shape = RoundedCornerShape(12.dp)),
            onClick = { onSkip() }
        )
    }

    // Keyed on Unit, so it runs once, after the button and its focusRequester are attached; a
    // request made earlier would find no attached node.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
