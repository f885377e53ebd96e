/*
 * Shows a loading indicator until a non-empty list of links arrives, then plays the first link's
 * address in a live-stream player with caching turned off. A one-time effect asks the caller,
 * through onEvent, to fetch links, and the result comes back through list, which recomposes the
 * screen. The player and its state listener are remembered across recompositions and prepared
 * once. The player's view is hosted in an AndroidView, and the player is released when this
 * content leaves composition.
 */
package com.tallenex.digitoon.tv.features.shabakeh

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.tallenex.digitoon.core.data.model.CustomLink
import com.tallenex.digitoon.core.data.model.CustomVideo
import com.tallenex.digitoon.tv.common.dummy.DummyFocusableView
import com.tallenex.digitoon.tv.common.loading.Loading
import com.tallenex.digitoon.tv.player.PlayerBuilder
import com.tallenex.digitoon.tv.player.impl.IPlayer
import com.tallenex.digitoon.tv.player.state.PlayerState
import com.tallenex.digitoon.tv.player.state.PlayerStateListener

@Composable
fun ShabakehScreen(
    controller: NavController = rememberNavController(),
    onEvent: (ShabakehEvent) -> Unit,
    list : List<CustomLink> = emptyList(),
) {




    // Keyed on Unit, so the fetch request is sent once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(key1 = Unit) {
        onEvent(ShabakehEvent.GetLinkgProducts(CustomVideo(apiAddress = "https://campaign-feed.example/api/?campaign=416")))
    }
    // An empty list, including the default, keeps the screen in the loading state.
    if(list.isEmpty()){
        Loading(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(.8f))
    }else{
        // Keeps the most recent player state in lastState.
        val playerListener = remember {
            object : PlayerStateListener {
                override var lastState: PlayerState? = null
                override fun on(state: PlayerState) {
                    lastState = state
                    if (state == PlayerState.Complete) {
                    }
                }
            }
        }
        val context = LocalContext.current
        // Created once while this branch stays in composition, so recomposition reuses the same
        // player.
        val player = remember {
            PlayerBuilder(context)
                .withCache(false)
                .isLiveStream(true)
                .build()
        }
        // Runs once, so later changes to list do not reload the player; only the first entry
        // plays, from index 0 at 0 ms, starting automatically.
        LaunchedEffect(key1 = Unit) {
            player.prepare( mediaItems = listOf(MediaItem.Builder().setUri(list.first().link).build()), startIndex = 0, startPositionMs = 0, playWhenReady = true )
            player.addPlaybackEvent(playerListener)
        }
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center){
            DummyFocusableView()
            // The factory runs only when the view is first created and returns the view of the
            // remembered player.
            AndroidView(factory = {
                player.getView()
            })
            DisposableEffect(Unit){
                // When this branch leaves composition, the listener is detached and then the
                // player is released.
                onDispose {
                    player.removePlaybackEvent(playerListener)
                    player.release()
                }
            }
        }
    }



}

@Composable
@Preview
fun ShabakehScreenPreview(){
    // Previews the screen in right-to-left layout; no list is passed, so only the loading state
    // shows.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
        ShabakehScreen( controller = rememberNavController(), onEvent = {} )
    }
}
