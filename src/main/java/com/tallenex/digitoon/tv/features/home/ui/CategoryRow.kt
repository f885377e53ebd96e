/*
 * Each card stacks three layers in a fixed 220 by 140 dp box: the category image, a shimmer
 * placeholder drawn over it until the image loads, and the start-aligned title on top. The image
 * source is the feature avatar's xxhdpi URL, falling back to the regular avatars' xxhdpi URL. Each
 * card is tagged with tagForItem on the category id so tests can find it. Apart from each card's
 * shimmer flag the row holds no state; focus and click only pass the category to the caller.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tallenex.digitoon.core.data.model.Category
import com.tallenex.digitoon.core.utils.tagForItem
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.widgets.shimmerEffect

/**
 * A horizontally scrolling row of category cards, each its feature image with the title over it.
 * Focusing a card reports it through onFocus, and clicking it reports it through onClick.
 */
@Composable
fun CategoryRow(
    modifier: Modifier = Modifier,
    categories: List<Category>,
    onFocus: (Category) -> Unit,
    onClick: (Category) -> Unit
) {
    TvLazyRow(modifier = modifier.fillMaxWidth()) {
        // No key is given, so the items are keyed by position, and each card's remembered shimmer
        // flag stays with its index if the list changes.
        items(categories.size) { index ->
            val category = categories[index]
            FocusableSurface(
                modifier = Modifier
                    .testTag(tagForItem(id = category.id))
                    .padding(horizontal = 8.dp)
                    .onFocusChanged {
                        // Only gaining focus is reported, once each time a card is entered.
                        if (it.isFocused) {
                            onFocus(category)
                        }
                    },
                borderRadius = 12.dp,
                onClick = { onClick(category) }
            ) {
                // Clipping to 12 dp rounds the image and the shimmer to the same radius as the
                // surface's border.
                Box(
                    modifier = Modifier
                        .size(width = 220.dp, height = 140.dp)
                        .clip(RoundedCornerShape(12.dp))
                ) {
                    // Cleared only by a successful load, so a missing image keeps the shimmer.
                    var showShimmer by remember { mutableStateOf(true) }
                    // Crop fills the whole card, cutting off whatever part of the image does not
                    // fit 220 by 140 dp.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(category.featureAvatar?.xxhdpi ?: category.avatars?.xxhdpi)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Category Avatar",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                        onSuccess = { showShimmer = false }
                    )
                    // Drawn after the image, so within the Box it covers the image until onSuccess
                    // clears the flag.
                    if (showShimmer) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .shimmerEffect()
                        )
                    }
                    // Drawn last, so the title sits above both the image and the shimmer; a null
                    // title shows as an empty string, and the explicit 16 sp overrides the style's
                    // size.
                    Text(
                        text = category.title ?: "",
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .align(Alignment.CenterStart),
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start,
                        style = digitoonTypography.titleMedium
                    )
                }
            }
        }
    }
}
