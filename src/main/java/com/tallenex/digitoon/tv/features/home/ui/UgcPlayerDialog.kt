/*
 * Shows one user-generated item in a full-screen dialog, with a title and close button, a player
 * area, the uploader's nickname and avatar, and a time-bar control row. A single ExoPlayer is
 * remembered for the composable's lifetime. An effect keyed on the item loads the one-entry
 * playlist through setUgcPlayback. A second effect keyed on the item samples the playback position
 * every 300 ms. UgcPlayerListener shares isVideoEnded and videoDuration with the dialog and holds
 * onNextUgc. UgcLike shows the like button and count, and routes a click through a local-user
 * lookup before like or unlike is chosen.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.tv.material3.Border
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tallenex.digitoon.core.constants.ProductType
import com.tallenex.digitoon.core.data.model.Ugc
import com.tallenex.digitoon.core.data.model.UgcType
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.iranSansFontFamily
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.features.home.HomeEvent
import com.tallenex.digitoon.tv.features.home.R
import com.tallenex.digitoon.tv.player.PlayerBuilder
import com.tallenex.digitoon.tv.player.model.ControlState
import com.tallenex.digitoon.tv.player.model.VideoPlaylist
import com.tallenex.digitoon.tv.player.model.VideoSource
import com.tallenex.digitoon.tv.player.ui.PlayerControls
import com.tallenex.digitoon.tv.player.ui.rememberVideoPlayerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

@Composable
fun UgcPlayerDialog(
    ugc: Ugc?,
    onEvent: (HomeEvent) -> Unit,
    onDismissRequest: () -> Unit,
    hasPreviousUgc: () -> Boolean,
    onNextUgc: () -> Unit,
    onPreviousUgc: () -> Unit,
    onLikeUgc: (Int) -> Unit,
    onUnlikeUgc: (Int) -> Unit,
) {
    // A null item dismisses during composition and returns before any remember call, so no player,
    // listener or effect is created. The dismiss callback runs again on every recomposition while
    // the item stays null.
    if (ugc == null) {
        onDismissRequest()
        return
    }
    // The flag is a plain mutable holder rather than Compose state, so writes to it, such as from
    // the listener, never trigger recomposition here.
    val isVideoEnded = remember { Ref.BooleanRef() }
    // The duration is Compose state and is read through longValue when the controls are built, so
    // a value written by the listener recomposes the control row.
    val videoDuration = remember { mutableLongStateOf(0L) }

    // The playlist is rebuilt on every recomposition. The URL prefers the item's filePath and
    // falls back to the media stream link. If both are null, the source gets a null URL.
    val filePlayList = listOf(
        VideoSource(
            id = ugc.id,
            videoUrl = ugc.filePath ?: ugc.ugcMedia?.streamLink,
            title = ugc.ugcMedia?.name,
            featureAvatar = ugc.ugcMedia?.featureAvatar
        )
    )

    // The playlist enables only the time-bar control.
    val playlist = VideoPlaylist(
        -1,
        ProductType.UGC,
        filePlayList,
        controls = listOf(
            ControlState.TIME_BAR
        )
    )

    // Painting and coloring share one icon but get different labels below. Any type not listed
    // yields null for both the icon and the label, and both are passed to the content as nullable.
    val ugcIcon: Int? = when (ugc.ugcType) {
        UgcType.DUBBING -> R.drawable.ic_ugc_dubbing
        UgcType.STORY -> R.drawable.ic_ugc_story
        UgcType.PAINTING -> R.drawable.ic_ugc_painting_coloring
        UgcType.COLORING -> R.drawable.ic_ugc_painting_coloring
        UgcType.GALLERY -> R.drawable.ic_ugc_gallery
        UgcType.DUBSMASH -> R.drawable.ic_ugc_dubsmash
        UgcType.VOICE_CLONER -> R.drawable.ic_ugc_voice_cloner
        else -> null
    }

    val typeString = when (ugc.ugcType) {
        UgcType.DUBBING -> R.string.ugc_dubbing
        UgcType.STORY -> R.string.ugc_story
        UgcType.PAINTING -> R.string.ugc_painting
        UgcType.COLORING -> R.string.ugc_coloring
        UgcType.GALLERY -> R.string.ugc_gallery
        UgcType.DUBSMASH -> R.string.ugc_dubsmash
        UgcType.VOICE_CLONER -> R.string.ugc_voice_cloner
        else -> null
    }

    val coroutineScope = rememberCoroutineScope()

    // The largest Int is passed as the hide timeout for the player UI.
    val videoPlayerState = rememberVideoPlayerState(timeHideUIController = Int.MAX_VALUE, coroutineScope)
    val context = LocalContext.current
    // The player is remembered without a key, so moving to another item reuses the same instance
    // instead of building a new one.
    val exoPlayer = remember { PlayerBuilder(context).build() }

    // Tracks the duration of the current item and moves on when it ends
    val ugcPlayerExoPlayerListener = remember {
        // The listener is remembered without a key, so it keeps the onNextUgc lambda and the two
        // holders from the first composition. A different lambda passed on a later recomposition
        // is not seen by it.
        UgcPlayerListener(exoPlayer, isVideoEnded, onNextUgc, videoDuration)
    }

    // Keying on the item restarts playback setup whenever a different item arrives. The
    // withContext call keeps the player calls on the main thread.
    LaunchedEffect(ugc) {
        withContext(Dispatchers.Main) {

            setUgcPlayback(
                exoPlayer,
                playlist,
                ugcPlayerExoPlayerListener
            )
        }
    }

    var contentCurrentPosition by remember { mutableLongStateOf(0L) }
    val contentCurrentPositionDelayMillis = 300L
    // This loop has no exit of its own and stops only when the effect is cancelled. That happens
    // when the item changes, which restarts it, or when this composable leaves composition. With a
    // 300 ms delay the first sample comes about 300 ms after start, and then roughly three samples
    // follow per second.
    LaunchedEffect(ugc) {
        //wait for player to prepared and ready to play
        delay(contentCurrentPositionDelayMillis)
        while (true) {
            withContext(Dispatchers.Main) {
                contentCurrentPosition = exoPlayer.currentPosition
            }
            delay(contentCurrentPositionDelayMillis)
        }
    }


    // Turning off the platform default width lets the dialog content span the whole screen rather
    // than a standard dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        )
    ) {
        // The requester is shared with the content and with the focus effect at the end. The
        // interaction source's focus state is collected here and passed down as isFocused.
        val focusRequester = remember { FocusRequester() }
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused = interactionSource.collectIsFocusedAsState()


        // The backdrop and the column are both placed in the dialog. Because the box is declared
        // first, the column draws over it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.95f))
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 48.dp, top = 24.dp, end = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                //UGC Name
                Text(
                    text = (ugc.ugcMedia?.name ?: ""),
                    modifier = Modifier,
                    color = Color.White,
                    fontSize = 20.sp,
                    fontFamily = iranSansFontFamily,
                    textAlign = TextAlign.Center,
                    style = digitoonTypography.titleMedium
                )

                //Dismiss Button
                var closePainter by remember { mutableIntStateOf(R.drawable.ic_ugc_close_unfocused) }
                // Focus changes swap the drawable id held in state, which gives the close button
                // its focused look. The focusable modifier lets the remote reach the button at
                // all.
                Image(
                    modifier = Modifier
                        .size(48.dp)
                        .onFocusChanged {
                            closePainter = if (it.isFocused) {
                                R.drawable.ic_ugc_close_focused
                            } else {
                                R.drawable.ic_ugc_close_unfocused
                            }
                        }
                        .focusable()
                        .clickable { onDismissRequest() },
                    painter = painterResource(id = closePainter),
                    contentDescription = "Close Dialog"
                )
            }

            // The player content is forced to lay out left-to-right whatever the surrounding
            // layout direction is.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                UgcPlayerDialogContent(
                    hasPreviousUgc,
                    onPreviousUgc,
                    focusRequester,
                    interactionSource,
                    onNextUgc,
                    ugc,
                    onEvent,
                    onLikeUgc,
                    onUnlikeUgc,
                    isFocused,
                    exoPlayer,
                    ugcPlayerExoPlayerListener,
                    typeString,
                    ugcIcon
                )
            }
            // User Info
            Row(
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(top = 12.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A missing uploader or nickname shows an empty label, so the row still lays out.
                Text(
                    text = ugc.userUgc?.nickname ?: "",
                    modifier = Modifier.padding(end = 10.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )

                // The avatar URL may be null. The white circular background is drawn behind the
                // cropped image, so the slot stays visible when no image loads.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(ugc.userUgc?.avatar)
                        .crossfade(true)
                        .build(),
                    contentDescription = "UGC Background",
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(Color.White),
                    contentScale = ContentScale.Crop
                )
            }
            // Player Controls
            Row(
                modifier = Modifier.fillMaxWidth(0.75f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // If the playlist has no first file, return@Dialog stops composing the rest of the
                // dialog content, including the focus request below. The duration and isPlaying
                // values read directly from the player are plain reads, so changes to them do not
                // recompose this row by themselves. Only the videoDuration state does.
                PlayerControls(
                    Modifier,
                    exoPlayer,
                    videoDuration.longValue,
                    playlist,
                    playlist.getFirstFile() ?: return@Dialog,
                    coroutineScope,
                    videoPlayerState,
                    false,
                    Color.Transparent,
                    exoPlayer.isPlaying(),
                    contentDurationInMillis = exoPlayer.getDuration(),
                )
            }
        }
        // The Unit key makes the focus request run once, when the dialog content first enters
        // composition, and not on each new item.
        LaunchedEffect(Unit) {
            requestNextFocus(focusRequester)
        }

    }
}

/**
 * Shows a like toggle above the item's total like count. Only a liked value of exactly true takes
 * the liked branch, so null is treated as not liked. The count is shown as the model holds it and
 * changes only when a new item object is passed in.
 */
@Composable
fun UgcLike(
    modifier: Modifier = Modifier,
    ugc: Ugc,
    onEvent: (HomeEvent) -> Unit,
    onLikeUgc: (Int) -> Unit,
    onUnlikeUgc: (Int) -> Unit,
) {
    // The context is captured for UgcLikeClickHandler, which gets built anew on each click.
    val context = LocalContext.current

    // Liking goes through a local-user lookup first. The UgcLikeClickHandler callback then
    // decides between like and unlike once that user is received.
    val onLikeClick = {
        val onLocalUserReceived = UgcLikeClickHandler(context, ugc, onUnlikeUgc, onLikeUgc)
        onEvent(HomeEvent.GetLocalUser(onLocalUserReceived))
    }

    val isLikeFocused = remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .padding(
                start = 0.dp, top = 12.dp, end = 14.dp, bottom = 0.dp
            )
            .height(72.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (ugc.liked == true) {
            // The button reports clicks through onClick and also through a tap detector in
            // pointerInput. Both paths call the same like handler.
            Button(
                onClick = { onLikeClick() },
                modifier = Modifier
                    .pointerInput(onLikeClick) {
                        detectTapGestures(
                            onTap = {
                                onLikeClick.invoke()
                            }
                        )
                    }
                    .onFocusChanged {
                        // Focus is mirrored into state because the liked branch picks its focused
                        // colour from it. A liked button is orange when unfocused and turns grey
                        // once focused, which is the reverse of the unliked button.
                        isLikeFocused.value = it.isFocused
                    }
                    .size(42.dp),
                colors = ButtonDefaults.colors(
                    containerColor = orange,
                    focusedContainerColor = if (isLikeFocused.value) Color(0xFF8C8A93) else orange,
                ),
                shape = ButtonDefaults.shape(
                    shape = RoundedCornerShape(12.dp)
                ),
                border = ButtonDefaults.border(
                    border = Border(
                        border = BorderStroke(1.dp, Color.White),
                        shape = RoundedCornerShape(12.dp)
                    )
                ),
                scale = ButtonDefaults.scale(scale = 1f, focusedScale = 1f),
                contentPadding = PaddingValues(0.dp)

            ) {
                // In the liked state the button shows the liked label content.
                ugcLikeLabelLiked()
            }
        } else {
            // The unliked button is grey at rest and orange when focused. It uses the same shape,
            // white border and fixed scale as the liked one, so only colour and label change
            // between states.
            Button(
                onClick = { onLikeClick() },
                modifier = Modifier
                    .pointerInput(onLikeClick) {
                        detectTapGestures(
                            onTap = {
                                onLikeClick.invoke()
                            }
                        )
                    }
                    .onFocusChanged {
                        isLikeFocused.value = it.isFocused
                    }
                    .size(42.dp),
                colors = ButtonDefaults.colors(
                    containerColor = Color(0xFF8C8A93),
                    focusedContainerColor = orange,
                ),
                shape = ButtonDefaults.shape(
                    shape = RoundedCornerShape(12.dp)
                ),
                border = ButtonDefaults.border(
                    border = Border(
                        border = BorderStroke(1.dp, Color.White),
                        shape = RoundedCornerShape(12.dp)
                    )
                ),
                scale = ButtonDefaults.scale(scale = 1f, focusedScale = 1f),
                contentPadding = PaddingValues(0.dp)
            ) {
                ugcLikeLabel()
            }
        }

        // The count is written straight from totalLikes. Nothing in this function changes it after
        // a like or unlike.
        Text(
            text = "${ugc.totalLikes}",
            modifier = Modifier.padding(start = 10.dp, top = 8.dp, end = 10.dp, bottom = 0.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
