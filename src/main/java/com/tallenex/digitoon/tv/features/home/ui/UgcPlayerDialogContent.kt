/*
 * Builds the dialog body for playing one user-generated clip on TV: a left column with the next
 * button and like control, a centre player surface with a type badge, and a right slot for the
 * previous button. The caller owns the next button's focus requester, interaction source and
 * focused state, while the previous button's equivalents are created here. The player view and the
 * listener lifecycle are tied to this composable's time in composition. Navigation and like
 * actions are forwarded through the supplied callbacks without handling them here.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.tv.material3.Text

import com.tallenex.digitoon.core.data.model.Ugc
import com.tallenex.digitoon.tv.common.theme.alphaGray
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.home.HomeEvent
import com.tallenex.digitoon.tv.features.home.R
import com.tallenex.digitoon.tv.player.impl.IPlayer

/**
 * Stateless apart from the previous button's remembered objects, so the caller must recompose it
 * with a new ugc, flags or resources when the clip changes.
 */
@Composable
internal fun UgcPlayerDialogContent(
    hasPreviousUgc: () -> Boolean,
    onPreviousUgc: () -> Unit,
    nextFocusRequester: FocusRequester,
    nextInteractionSource: MutableInteractionSource,
    onNextUgc: () -> Unit,
    ugc: Ugc,
    onEvent: (HomeEvent) -> Unit,
    onLikeUgc: (ugcId: Int) -> Unit,
    onUnlikeUgc: (ugcId: Int) -> Unit,
    isNextFocused: State<Boolean>,
    player: IPlayer,
    playerListener: UgcPlayerListener,
    @StringRes ugcTextRes: Int?,
    @DrawableRes ugcIconRes: Int?
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The left column stacks a 48dp spacer, the next button and the like control, centred
        // horizontally and vertically.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This empty box has the same 48dp size as the next button and sits above it in the
            // column.
            Box(modifier = Modifier.padding(start = 14.dp).size(48.dp))
            // Uses indication = null, so the drawable swap driven by isNextFocused is the only
            // visual focus cue; pressing it only invokes onNextUgc.
            Image(
                painter = painterResource(
                    id = if (isNextFocused.value) R.drawable.ic_ugc_next_focused
                    else R.drawable.ic_ugc_next_unfocused,
                ),
                contentDescription = "Next UGC",
                modifier = Modifier
                    .padding(end = 14.dp)
                    .size(48.dp)
                    .focusRequester(nextFocusRequester)
                    .clickable(
                        interactionSource = nextInteractionSource,
                        indication = null,
                        onClick = onNextUgc
                    )
            )
            UgcLike(
                modifier = Modifier,
                ugc = ugc,
                onEvent = onEvent,
                onLikeUgc = onLikeUgc,
                onUnlikeUgc = onUnlikeUgc
            )
        }

        // fillMaxSize(0.8f) takes 80% of both the incoming max width and height, so on a
        // 1000dp-wide constraint the player area is 800dp wide.
        Box(
            modifier = Modifier.fillMaxSize(0.8f),
            contentAlignment = Alignment.TopEnd
        ) {
            // The factory runs once when the Android view is first created. Passing a different
            // player later does not rebuild the view, because no update lambda is given.
            AndroidView(
                modifier = Modifier.fillMaxSize().background(Color.Black),
                factory = PlayerViewFactory(player)
            )
            // Keyed on Unit, so the setup from PlayerDisposableEffectFactory runs once when this
            // enters composition, and its cleanup runs when it leaves. Changes to player or
            // playerListener do not restart it.
            DisposableEffect(Unit) { PlayerDisposableEffectFactory(player, playerListener)(this) }
            // The badge is pinned to the top end of the player box. The float corner radii are in
            // pixels, rounding only the start side so the flat end edge sits against the player's
            // edge.
            Row(
                modifier = Modifier
                    .padding(top = 18.dp)
                    .background(
                        color = alphaGray,
                        shape = RoundedCornerShape(
                            topStart = 50f,
                            topEnd = 0f,
                            bottomEnd = 0f,
                            bottomStart = 50f
                        )
                    )
                    .padding(start = 10.dp, end = 12.dp)
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Text and icon are each optional. If both are null, the padded gray background is
                // still drawn with no content.
                if (ugcTextRes != null) {
                    Text(
                        modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                        text = stringResource(ugcTextRes),
                        color = Color.White,
                        textAlign = TextAlign.Start,
                        style = digitoonTypography.titleMedium
                    )
                }
                if (ugcIconRes != null) {
                    Image(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(ugcIconRes),
                        contentDescription = "UGC Type",
                        contentScale = ContentScale.Fit,
                    )
                }
            }
        }

        // Evaluated only during composition, so the button appears or disappears when this
        // composable recomposes, not when the underlying answer changes on its own.
        if (hasPreviousUgc()) {
            // These remembered objects live only while this branch is composed. When the branch is
            // removed and re-added, a fresh focus requester and interaction source are created,
            // and focus state starts unfocused.
            val prevFocusRequester = remember { FocusRequester() }
            val prevInteractionSource = remember { MutableInteractionSource() }
            val isPrevFocused = prevInteractionSource.collectIsFocusedAsState()

            Image(
                painter = painterResource(
                    id = if (isPrevFocused.value) R.drawable.ic_ugc_prev_focused
                    else R.drawable.ic_ugc_prev_unfocused
                ),
                contentDescription = "Previous UGC",
                modifier = Modifier
                    .padding(start = 14.dp)
                    .size(48.dp)
                    .focusRequester(prevFocusRequester)
                    .clickable(
                        interactionSource = prevInteractionSource,
                        indication = null,
                        onClick = onPreviousUgc
                    )
            )
        } else {
            // The placeholder matches the previous button's 14dp start padding and 48dp size, so
            // the row keeps the same width and the player does not shift when no previous clip
            // exists.
            Box(modifier = Modifier.padding(start = 14.dp).size(48.dp))
        }
    }
}
