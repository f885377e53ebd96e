/*
 * Renders the end-of-episode screen for a single episode: three focusable rows to play the next
 * episode, replay the current one or go back, all wrapped in FinishUI with like and dislike
 * handlers. On entry, focus moves to the play-next row, and a once-per-second countdown shrinks a
 * progress ring from full to empty. A second effect watches that progress and calls
 * playNextEpisode when it reaches zero. Like and dislike first ask the host, through an
 * IsUserLoggedIn event, whether a user is signed in, then either warn with a toast or send the
 * rating event. ActionRow gives every row the same bordered, focus-highlighted surface.
 */
package com.tallenex.digitoon.tv.features.player.ui.finish

import android.widget.Toast
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Text

import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.halfWhite
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.features.player.PlayerEvent
import com.tallenex.digitoon.tv.features.player.R
import com.tallenex.digitoon.tv.player.model.VideoSource

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the countdown state local to this composable. currentTime and progress are remembered, so
 * they survive recomposition but are seeded from totalTime only on first composition. Because the
 * countdown effect is keyed on Unit, it keeps using the values captured then, even if totalTime
 * later changes.
 */
@Composable
fun SingleEpisodeEnded(
    productId: Int,
    nextEpisode: VideoSource?,
    totalTime: Long,
    onEvent: (PlayerEvent) -> Unit,
    playNextEpisode: () -> Unit,
    repeatCurrentEpisode: () -> Unit,
    onBack: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val requester = remember { FocusRequester() }
    // Remaining count; it starts equal to totalTime and loses 1 on each tick of the countdown
    // below.
    var currentTime by remember { mutableLongStateOf(totalTime) }
    // Fraction of the countdown left, from 1f at the start to 0f when expired. A value of 0 or
    // below is what triggers playNextEpisode.
    val progress = remember { mutableFloatStateOf(1f) }
    // Turns each one-second jump of progress into a 300 ms ease that starts after a 50 ms delay,
    // so the ring sweeps rather than steps. Only the drawn ring reads this animated value; the
    // auto-play check reads the raw one.
    val progressAnimate = animateFloatAsState(
        targetValue = progress.floatValue,
        animationSpec = tween(300, 50, LinearOutSlowInEasing), label = "Next Episode Timer"
    )

    val context = LocalContext.current

    // Like and dislike are wired the same way apart from the event they send: each asks the host
    // whether a user is logged in and gets the answer as the callback's Boolean.
    FinishUI(
        onLiked = {
            onEvent(PlayerEvent.IsUserLoggedIn {
                // When no user is logged in, only a long toast is shown and no rating event is
                // sent.
                if (!it) Toast.makeText(
                    context,
                    R.string.need_login_first,
                    Toast.LENGTH_LONG
                )
                    .show()
                else {
                    // The confirmation toast is shown right after the rating is dispatched,
                    // without waiting for any result from SetLikeProduct.
                    onEvent(PlayerEvent.SetLikeProduct(productId))
                    Toast
                        .makeText(context, R.string.review_registered, Toast.LENGTH_LONG)
                        .show()
                }
            })
        },
        onDisliked = {
            onEvent(PlayerEvent.IsUserLoggedIn {
                if (!it) Toast.makeText(
                    context,
                    R.string.need_login_first,
                    Toast.LENGTH_LONG
                )
                    .show()
                else {
                    onEvent(PlayerEvent.SetDislikeProduct(productId))
                    Toast
                        .makeText(context, R.string.review_registered, Toast.LENGTH_LONG)
                        .show()
                }
            })
        }
    ) {
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .padding(horizontal = 8.dp)
                .padding(vertical = 8.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                // Only this first row carries the FocusRequester, so initial focus lands on
                // play-next when the screen appears.
                ActionRow(
                    modifier = Modifier
                        .focusRequester(requester),
                    onAction = { playNextEpisode() }
                ) {
                    Row(
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Drawn from progressAnimate, so the ring starts full and empties as the
                        // countdown runs; with a totalTime of 10 it loses a tenth each second.
                        CircularProgressIndicator(
                            progress = { progressAnimate.value },
                            modifier = Modifier
                                .size(28.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                            strokeCap = StrokeCap.Round
                        )
                        Column(
                            modifier = Modifier
                                .padding(start = 14.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = stringResource(R.string.play_next_episode),
                                modifier = Modifier,
                                color = Color.White,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                style = digitoonTypography.titleMedium
                            )
                            // A null nextEpisode leaves the title blank, but the row and the
                            // countdown still call playNextEpisode.
                            Text(
                                text = nextEpisode?.title ?: "",
                                modifier = Modifier
                                    .padding(top = 8.dp),
                                color = Color.White,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                style = digitoonTypography.titleMedium
                            )
                        }
                    }
                }

                // The replay and back rows have no timer and act only when clicked.
                ActionRow(
                    onAction = { repeatCurrentEpisode() }
                ) {
                    Text(
                        text = stringResource(R.string.reply_current_episode),
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .padding(horizontal = 16.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        style = digitoonTypography.titleMedium
                    )
                }

                ActionRow(
                    onAction = { onBack() }
                ) {
                    Text(
                        text = stringResource(R.string.back_to_animation),
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .padding(horizontal = 16.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                        style = digitoonTypography.titleMedium
                    )
                }
            }
        }
    }

    // Keyed on Unit, so it runs once when the screen enters composition and is cancelled when it
    // leaves, which also stops the countdown before auto-play.
    LaunchedEffect(Unit) {
        // Focus is requested from a separate coroutine on the composition scope, so the countdown
        // below starts without waiting on it.
        coroutineScope.launch {
            requester.requestFocus()
        }
        // Count down one unit per second and update the progress ring
        if (currentTime <= 0) return@LaunchedEffect
        // The first tick waits a full second, so the ring shows full for one second before it
        // begins shrinking.
        delay(1000)
        while (true) {
            currentTime -= 1
            // Example: a totalTime of 5 gives 0.8, 0.6, 0.4, 0.2 and then 0.0 after five seconds,
            // which breaks the loop.
            progress.floatValue = currentTime.toFloat() / totalTime
            if (currentTime <= 0) break
            delay(1000)
        }
    }

    // Reruns on every change of the raw progress value, but only the change that brings it to 0 or
    // below calls playNextEpisode. Since the loop stops there, this happens once per countdown.
    LaunchedEffect(progress.floatValue) {
        if (progress.floatValue <= 0) playNextEpisode()
    }
}

/**
 * Shared wrapper for each choice on the screen: a full-width focusable surface that runs onAction
 * when clicked and shows the caller's content inside.
 */
@Composable
fun ActionRow(
    modifier: Modifier = Modifier,
    onAction: () -> Unit,
    content: @Composable () -> Unit
) {
    // At rest the row is transparent with a white 1 dp rounded border. When focused, the container
    // turns halfWhite and the content color orange, and a focusedScale of 1f keeps the row from
    // growing.
    FocusableSurface(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .padding(horizontal = 8.dp),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            focusedContainerColor = halfWhite,
            focusedContentColor = orange
        ),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(1.dp, Color.White),
                shape = RoundedCornerShape(8.dp)
            )
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        onClick = { onAction() }
    ) {
        content()
    }
}

/**
 * Preview for a 1080p TV device. It does not call SingleEpisodeEnded; it only lays out sample
 * pieces with fixed values.
 */
@Preview(device = "id:tv_1080p", showBackground = true)
@Composable
fun SingleEpisodeEndedPreview() {
    // Forces right-to-left layout direction for everything inside.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Sample artwork, cropped into a 220 by 120 dp frame with 12 dp rounded corners.
        Image(
            modifier = Modifier
                .size(220.dp, 120.dp)
                .clip(RoundedCornerShape(12.dp)),
            painter = painterResource(com.tallenex.digitoon.tv.common.R.drawable.product_feature_avatar_sample),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )



        // Hard-coded sample texts at three sizes: 32 sp bold, then 14 sp, then 12 sp.
        Text(
            text = "نام سریال قسمت فلانی",
            modifier = Modifier
                .padding(8.dp)
                .padding(bottom = 20.dp),
            color = Color.White,
            fontSize = 32.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = "نام سریال با عنوان قسمت بعدی",
            modifier = Modifier,
            color = Color.White,
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )

        Text(
            text = "30 دقیقه",
            modifier = Modifier
                .padding(vertical = 8.dp),
            color = Color.White,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )

        // Fixed at 0.7f with a transparent track, so only the filled arc shows, unlike the live
        // ring, which keeps the default track.
        CircularProgressIndicator(
            progress = { 0.7f },
            modifier = Modifier
                .size(28.dp)
                .padding(top = 8.dp),
            color = Color.White,
            strokeWidth = 2.dp,
            trackColor = Color.Transparent,
            strokeCap = StrokeCap.Round
        )
    }
}
