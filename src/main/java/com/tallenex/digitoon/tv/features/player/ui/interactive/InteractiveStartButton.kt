/*
 * Dims the whole screen with a translucent black overlay and centres one start button on it. The
 * button receives focus automatically once it is shown. Its click is passed straight to the
 * caller's onStartClick. A single remembered FocusRequester links the button's modifier to the
 * effect that requests focus.
 */
package com.tallenex.digitoon.tv.features.player.ui.interactive

import androidx.compose.foundation.background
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
import com.tallenex.digitoon.tv.features.player.R

@Composable
fun InteractiveStartButton(onStartClick: () -> Unit) {
    // Remembered so the effect below and the button's modifier share one requester across
    // recompositions; a fresh instance per recomposition would not be attached to the button.
    val focusRequester = remember { FocusRequester() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x4D000000)),
        contentAlignment = Alignment.Center
    ) {
        CustomizableButton(
            modifier = Modifier
                .padding(start = 16.dp)
                .width(120.dp)
                .focusRequester(focusRequester),
            text = stringResource(R.string.start_game),
            icon = R.drawable.ic_play_filled,
            fontSize = 12.sp,
            shape = ButtonDefaults.shape(
                shape = RoundedCornerShape(12.dp) // Custom shape for the default state
            ),
            onClick = { onStartClick() }
        )
    }

    // Request focus on the button when it appears
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once when the composable enters composition, after the
        // button's focusRequester modifier is attached.
        focusRequester.requestFocus()
    }
}
