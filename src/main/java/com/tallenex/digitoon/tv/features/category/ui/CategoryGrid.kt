/*
 * Shows categories as a four-column TV grid of image cards, each with its title over the image,
 * and hands the chosen category to onCategoryClick. Each cell is a focusable surface wrapping a
 * fixed-size, rounded box. Inside it sit the loaded avatar, a shimmer overlay and the title. The
 * overlay is driven by a per-cell loading flag that the image load clears on success.
 */
package com.tallenex.digitoon.tv.features.category.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Text

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.tallenex.digitoon.core.data.model.Category
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.widgets.rememberForeverTvLazyGridState
import com.tallenex.digitoon.tv.common.widgets.shimmerEffect

@Composable
fun CategoryGrid(
    modifier: Modifier = Modifier,
    categories: List<Category>,
    onCategoryClick: (Category) -> Unit
) {
    // With four fixed columns, 10 categories give three rows, the last holding two cells.
    TvLazyVerticalGrid(
        columns = TvGridCells.Fixed(4),
        state = rememberForeverTvLazyGridState("category_grid"),
        modifier = modifier,
    ) {
        // Cells are produced by index with no item keys, so cell state such as isLoading follows
        // position in the list rather than the category itself.
        items(categories.size) {
            val category = categories[it]
            // Focus scales the card to 1.1 times its size, and a click passes the category
            // captured for this index.
            FocusableSurface(
                Modifier.padding(8.dp),
                14.dp,
                scale = ClickableSurfaceDefaults.scale(focusedScale = 1.1f),
                onClick = {
                    onCategoryClick(category)
                }
            ) {
                // The fixed 220 by 140 dp size and the clip apply to everything inside, so image
                // and shimmer are both cut to 12 dp corners.
                Box(
                    modifier = Modifier
                        .size(width = 220.dp, height = 140.dp)
                        .clip(RoundedCornerShape(12.dp))
                ) {
                    // Starts true for each cell and is only ever set false by onSuccess, so the
                    // shimmer stays until an image actually loads.
                    var isLoading by remember { mutableStateOf(true) }

                    // A null featureAvatar yields null data. Crop fills the whole box, trimming
                    // the image edges where its ratio differs.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(category.featureAvatar?.xhdpi)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Category Avatar",
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize(),
                        onSuccess = {
                            isLoading = false
                        }
                    )

                    // Show shimmer effect while loading
                    if (isLoading) {
                        // Drawn after the image, so it covers it while loading.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .shimmerEffect()
                        )
                    }

                    // Declared last so it draws above image and shimmer. A null title shows as
                    // empty text, and Start follows layout direction, landing on the right under
                    // RTL.
                    Text(
                        text = category.title ?: "",
                        style = digitoonTypography.titleMedium,
                        fontSize = 16.sp,
                        color = Color.White,
                        textAlign = TextAlign.Start,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .align(Alignment.CenterStart)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun CategoryGridPreview() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
    }
}
