/*
 * Shows one home item as a focusable banner card. Focusing the card reports the item to the
 * caller, and clicking reports it as a click. The banner's background image fills the card and is
 * cropped to fit. A shimmer placeholder stays visible until the image loads, controlled by a
 * remembered flag that only the image's success callback clears. Animated images use the platform
 * image decoder on Android P and later, and the GIF decoder on older versions.
 */
package com.tallenex.digitoon.tv.features.home.ui

import android.os.Build
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.ExperimentalTvMaterial3Api
import coil.compose.AsyncImage
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.tallenex.digitoon.core.data.model.Homeitem
import com.tallenex.digitoon.core.utils.tagForItem
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.widgets.shimmerEffect

@OptIn(ExperimentalTvMaterial3Api::class)
@Composable
fun IntentBannerRow(
    modifier: Modifier = Modifier,
    homeItem: Homeitem,
    onItemFocus: (Homeitem) -> Unit,
    onItemClick: (Homeitem) -> Unit
) {
    // Starts true and is set false only on load success, so a failed load or a null banner image
    // keeps the shimmer showing.
    var isShowShimmer by remember { mutableStateOf(true) }

    FocusableSurface(
        modifier = modifier
            .testTag(tagForItem(homeItem.id))
        .onFocusChanged {
        if (it.isFocused) {
            onItemFocus(homeItem)
        }
    },
        14.dp,
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(1.dp, Color.White),
                shape = RoundedCornerShape(14.dp)
            )
        ),
        onClick = {
            onItemClick(homeItem)
        },
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        val context = LocalContext.current
        val imageLoader = ImageLoader.Builder(context)
            .components {
                // ImageDecoderDecoder needs API 28 (Android P), so older devices fall back to
                // GifDecoder for animated banners.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .build()
        AsyncImage(
            modifier = Modifier.fillMaxSize() ,
            imageLoader = imageLoader,
            model = ImageRequest.Builder(context)
                .data(homeItem.banner?.bgImg)
                .crossfade(true)
                .build(),
            contentDescription = "Banner Or Intent Image",
            contentScale = ContentScale.Crop,
            onSuccess = {
                isShowShimmer = false
            },
        )
        }

        // Placed after the image box in the surface content with a fixed 200dp height, whatever
        // the card's own size.
        if (isShowShimmer) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .shimmerEffect()
            )
        }
    }
}
