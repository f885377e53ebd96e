/*
 * Draws an end-of-playback screen. A fixed side column shows caller-supplied content, and the
 * remaining area shows a centred question with two buttons wired to onLiked and onDisliked. Action
 * wraps FocusableSurface with TV focus styling: no growth on focus, a white rounded border, and a
 * half-white container with orange content. The preview renders the screen right-to-left, so start
 * padding and row order follow that direction.
 */
package com.tallenex.digitoon.tv.features.player.ui.finish

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.CompositionLocalProvider
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Text

import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.halfWhite
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.common.theme.playerControlBackground
import com.tallenex.digitoon.tv.features.player.R

/**
 * Keeps no state of its own and only forwards the two callbacks to the buttons, so the caller
 * decides what each answer does.
 */
@Composable
internal fun FinishUI(
    onLiked: () -> Unit,
    onDisliked: () -> Unit,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(playerControlBackground),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Fixed at 300dp wide and full height; with SpaceBetween, the first and last children of
        // content are pushed to the top and bottom edges.
        Column(
            modifier = Modifier
                .width(300.dp)
                .fillMaxHeight()
                .background(background),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
        // The Row measures children in order, so fillMaxSize here gets only the width left after
        // the 300dp column.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The explicit 28.sp fontSize takes precedence over the size carried by
                // titleMedium, because direct Text parameters override the style.
                Text(
                    text = stringResource(id = R.string.did_you_liked_the_video),
                    modifier = Modifier,
                    color = Color.White,
                    fontSize = 28.sp,
                    textAlign = TextAlign.Center,
                    style = digitoonTypography.titleMedium
                )

                Spacer(modifier = Modifier.height(40.dp))

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The first Action is placed at the start edge, which is the right-hand side
                    // when the layout direction is right-to-left.
                    Action(
                        onAction = onLiked
                    ) { Text("بله") }
                    // The 32dp start padding opens the gap between the two buttons in either
                    // layout direction, because start follows the layout direction.
                    Action(
                        modifier = Modifier.padding(start = 32.dp),
                        onAction = onDisliked
                    ) { Text("خیر") }
                }
            }
        }
    }
}

@Composable
fun Action(
    modifier: Modifier = Modifier,
    onAction: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Width is applied before padding, so the 100dp includes both 8dp horizontal paddings and
    // leaves 84dp inside, with 12dp above and below.
    FocusableSurface(
        modifier = modifier
            .width(100.dp)
            .padding(vertical = 12.dp)
            .padding(horizontal = 8.dp),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = 1.0f,
        ),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(2.dp, Color.White),
                shape = RoundedCornerShape(8.dp)
            ),
        ),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = halfWhite,
            focusedContentColor = orange,
        ),
        onClick = onAction,
    ) {
        content()
    }
}

@PreviewLightDark
@Composable
fun FinishUIPreview() {
    // Forces right-to-left direction so the preview lays out as it would with a right-to-left
    // locale.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
        // The empty content lambda leaves the side column blank, showing only its background.
        FinishUI(
            onLiked = {},
            onDisliked = {},
        ) {

        }
    }
}
