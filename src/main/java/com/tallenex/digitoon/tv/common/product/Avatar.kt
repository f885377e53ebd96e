/*
 * Shows product cover images loaded by Coil from a URL, with two layouts that share the same
 * corner rounding rule. Avatar pins the image to a given width and covers it with a shimmer box
 * until the load succeeds; it can lay optional bottom content in a 100 dp strip over the image's
 * lower part. FeatureAvatar lets the image take its own size and uses a bundled drawable as its
 * placeholder. It stacks any bottom content in a column aligned inside the image box. Each preview
 * passes a null url, so it shows only the loading state.
 */
package com.tallenex.digitoon.tv.common.product

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tallenex.digitoon.tv.common.R
import com.tallenex.digitoon.tv.common.widgets.shimmerEffect

@Preview(device = "id:tv_1080p")
@Composable
fun AvatarPreview(){
    // The gradient strip stands in for bottom content, so the preview shows how the overlay sits
    // on the shimmer.
    Avatar(url = null, width = 164.dp, bottomContent = {
        Box(
            modifier = Modifier
                .height(35.dp)
                .fillMaxWidth()
                .background(brush = Brush.verticalGradient(
                    listOf(Color(0xFFBF8100), Color(0xFF6C4C00))
                )),
        ){}
    })
}

@Composable
fun Avatar(
    url: String?,
    width: Dp,
    roundBorderTop: Boolean = true,
    roundBorderBottom: Boolean = true,
    bottomContentAlignment: Alignment = Alignment.BottomCenter,
    bottomContent: (@Composable () -> Unit)? = null,
) {

    // Kept with remember, so it survives recomposition; once onSuccess clears it, the shimmer
    // branch below drops out of the tree.
    var showShimmer by remember {
        mutableStateOf(true) // Cleared once the image has loaded successfully
    }

    // The image and the shimmer get the same radius, 12 dp or square, so the placeholder has the
    // same outline as the loaded image.
    val roundBorderValueTop = if (roundBorderTop) 12.dp else 0.dp
    val roundBorderValueBottom = if (roundBorderBottom) 12.dp else 0.dp
    // With IntrinsicSize.Min, the Box takes the narrowest width its children can manage instead of
    // the whole parent width. The fillMaxWidth bottom strip is then bounded by that width and does
    // not spread across the screen.
    Box(
        modifier = Modifier.width(IntrinsicSize.Min)
    ){
        // Image view
        val context = LocalContext.current
        // A full request is built here instead of passing the url as the model, because crossfade
        // has to be turned on.
        val imageRequest = ImageRequest.Builder(context)
            .data(url)
            .crossfade(true)
            .build()
        // ContentScale.Fit inside a fixed width keeps the whole image visible. Its height follows
        // the image's aspect ratio.
        AsyncImage(
            model = imageRequest,
            contentDescription = "Product Avatar",
            modifier = Modifier
                .width(width)
                .clip(
                    RoundedCornerShape(
                        topStart = roundBorderValueTop,
                        topEnd = roundBorderValueTop,
                        bottomEnd = roundBorderValueBottom,
                        bottomStart = roundBorderValueBottom
                    )
                ),
            contentScale = ContentScale.Fit,
            onSuccess = {
                showShimmer = false
            },
        )

        // The strip is a fixed 100 dp tall. The Box stacks it over the image rather than below it,
        // placed by bottomContentAlignment.
        bottomContent?.let { bottomContent ->
            Box(
                modifier = Modifier
                    .height(100.dp)
                    .fillMaxWidth()
                    .align(bottomContentAlignment)
            ){
                bottomContent()
            }
        }

        // Drawn last inside the image Box, in the image's place: a card that stacks the avatar in a
        // column does not grow by the shimmer under an image that has already loaded. It stays
        // until onSuccess fires, so a null url or a failed load leaves it shown for good.
        if (showShimmer) {
            // The height is width times 1.45; for the preview's 164 dp that gives 237.8 dp. This
            // reserves a portrait-shaped area before the real image size is known.
            Box(
                modifier = Modifier
                    .width(width)
                    .height(width * 1.45f)
                    .clip(
                        RoundedCornerShape(
                            topStart = roundBorderValueTop,
                            topEnd = roundBorderValueTop,
                            bottomEnd = roundBorderValueBottom,
                            bottomStart = roundBorderValueBottom
                        )
                    )
                    .shimmerEffect()
            )
        }
    }
}

@Preview(device = "id:tv_1080p")
@Composable
fun FeatureAvatarPreview(){
    FeatureAvatar(url = null)
}

@Composable
fun FeatureAvatar(
    url: String?,
    roundBorderTop: Boolean = true,
    roundBorderBottom: Boolean = true,
    bottomContentAlignment: Alignment = Alignment.BottomCenter,
    bottomContent: (@Composable () -> Unit)? = null,
) {
    // The same 12 dp or 0 dp rule as Avatar. No width is given here, so the image's own size sets
    // the Box through wrapContentSize.
    val roundBorderValueTop = if (roundBorderTop) 12.dp else 0.dp
    val roundBorderValueBottom = if (roundBorderBottom) 12.dp else 0.dp
    Box(
        modifier = Modifier
            .wrapContentSize()
    ){
        // The url string is passed straight as the model, with no crossfade. The drawable
        // placeholder is shown while the image loads.
        AsyncImage(
            model = url,
            contentDescription = "Product Avatar",
            modifier = Modifier
                .clip(
                    RoundedCornerShape(
                        topStart = roundBorderValueTop,
                        topEnd = roundBorderValueTop,
                        bottomEnd = roundBorderValueBottom,
                        bottomStart = roundBorderValueBottom
                    )
                ),
            placeholder = painterResource(R.drawable.placeholder_horizontal),
        )

        // The column is placed by bottomContentAlignment within the image box. When bottomContent
        // is null, it is still composed but stays empty.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.align(bottomContentAlignment)
        ) {
            bottomContent?.let {
                it()
            }
        }
    }
}
