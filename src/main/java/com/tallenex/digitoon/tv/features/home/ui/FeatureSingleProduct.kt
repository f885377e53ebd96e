/*
 * Draws a home-screen feature banner for the first product of a home item, as one focusable,
 * clickable surface on a black background. The product drives the title, description, view count
 * and age label. The banner's background image is loaded asynchronously, and a local showShimmer
 * flag covers it until the load succeeds. Focus and click events both report the same product
 * object to the caller's lambdas, so the screen can react to focus before the user clicks.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tallenex.digitoon.core.data.model.Homeitem
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.utils.addTotalViewSuffix
import com.tallenex.digitoon.core.utils.tagForItem
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.common.widgets.shimmerEffect
import com.tallenex.digitoon.tv.features.home.R

/**
 * Returns without emitting anything when the item has no products or an empty list. Otherwise only
 * the first product is shown; any others are ignored.
 */
@Composable
fun FeatureSingleProduct(
    modifier: Modifier = Modifier,
    homeItem: Homeitem,
    onItemFocus: (Product) -> Unit,
    onItemClick: (Product) -> Unit
) {
    // Nothing to show without a product
    val product = homeItem.products?.firstOrNull() ?: return

    // The 14.dp passed by position matches the 14.dp corner of the focused border below. The
    // surface keeps its size on focus (focusedScale 1f), so focus is shown only by the 1dp white
    // outline.
    FocusableSurface(
        modifier = modifier
            .testTag(tagForItem(id = homeItem.id))
            .onFocusChanged {
                // onFocusChanged also fires when focus is lost, so the isFocused check limits the
                // callback to gaining focus. It runs again each time the banner regains focus.
                if (it.isFocused) onItemFocus(product)
            },
        14.dp,
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
        border = ClickableSurfaceDefaults.border(
            focusedBorder = Border(
                border = BorderStroke(1.dp, color = Color.White),
                shape = RoundedCornerShape(14.dp)
            )
        ),
        onClick = { onItemClick.invoke(product) }
    ) {
        // Shown over the banner until the image has loaded
        var showShimmer by remember { mutableStateOf(true) }
        // Children of this Box are drawn in order, so the image is at the bottom, the text column
        // sits over it and the shimmer is drawn on top of both. The 20dp start padding shifts
        // every child, including the full-width shimmer.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .padding(start = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The image takes 75% of the padded width and a fixed 240dp height, pinned to the
            // bottom-right corner. The left quarter stays black so the text column is readable.
            // Crop fills that box and trims overflow rather than letterboxing. onSuccess is the
            // only place that clears the shimmer, and nothing sets it back to true.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(homeItem.banner?.bgImg)
                    .crossfade(true)
                    .build(),
                contentDescription = "Feature Avatar",
                modifier = Modifier
                    .fillMaxWidth(.75f)
                    .height(240.dp)
                    .align(Alignment.BottomEnd),
                onSuccess = { showShimmer = false },
                contentScale = ContentScale.Crop,
            )

            // Anchored bottom-start with 24dp bottom padding, so the text stack grows upward from
            // the lower-left corner over the image.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(bottom = 24.dp)
                    .align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = product.name,
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    style = digitoonTypography.titleMedium.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                // The description is left out entirely when it is null, so the stats row moves up.
                // Long text is clipped to two lines with an ellipsis inside a fixed 250dp width.
                if (product.shortDescription != null) {
                    Text(
                        text = product.shortDescription ?: "",
                        modifier = Modifier
                            .width(250.dp)
                            .padding(top = 16.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontStyle = FontStyle.Normal,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = digitoonTypography.titleSmall
                    )
                }
                // The stats row pairs a 24dp views icon with its count, then a 14dp age icon with
                // its label. The row is top-aligned, and each label has 2dp top padding to sit
                // level with its icon.
                Row(
                    modifier = Modifier
                        .padding(top = 24.dp),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_product_views),
                        contentDescription = "Total View",
                        modifier = Modifier.size(24.dp),
                        tint = Color.White
                    )
                    // The view-count string comes from addTotalViewSuffix applied to the product's
                    // totalView, not from the raw number.
                    Text(
                        text = addTotalViewSuffix(product.totalView),
                        modifier = Modifier.padding(
                            start = 6.dp,
                            top = 2.dp
                        ),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = digitoonTypography.titleSmall
                    )
                    // This gap of 14dp separates the view-count pair from the age pair.
                    Spacer(Modifier.width(14.dp))
                    Icon(
                        painter = painterResource(id = R.drawable.ic_product_age_range),
                        contentDescription = "Age Range",
                        modifier = Modifier.size(14.dp),
                        tint = Color.White
                    )
                    Text(
                        text = (product.approvedAge).toString(),
                        modifier = Modifier.padding(start = 6.dp, top = 2.dp),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = digitoonTypography.titleSmall
                    )
                }
                // RoundedCornerShape(12) uses the Int overload, which is a percentage: each corner
                // is 12% of the button's shorter side, not 12dp. The button is marked
                // non-focusable and aligned to the column's start. Its colours use the theme's
                // orange with white content.
                Button(
                    onClick = {},
                    scale = ButtonDefaults.scale(focusedScale = 1.1f),
                    modifier = Modifier
                        .align(Alignment.Start)
                        .focusable(false)
                        .padding(top = 14.dp),
                    shape = ButtonDefaults.shape(shape = RoundedCornerShape(12)),
                    colors = ButtonDefaults.colors(
                        containerColor = orange, contentColor = Color.White
                    )
                ) {
                    // The label comes from the watch string resource, so it follows the device
                    // locale.
                    Text(text = stringResource(id = R.string.watch))
                }
            }

            // Because the shimmer is drawn last, it covers the top 240dp of the padded area. It is
            // removed from composition once showShimmer becomes false.
            if (showShimmer)
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(240.dp)
                        .shimmerEffect()
                )
        }
    }
}
