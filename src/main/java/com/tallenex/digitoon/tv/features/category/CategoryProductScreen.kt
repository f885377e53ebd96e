/*
 * Draws a TV category page whose products come from a paging flow, with optional decorations
 * around the grid. The flow is collected into lazy paging items and handed to ProductGrid. A
 * non-empty background URL adds a full-screen image with a dark overlay. A non-empty icon URL or
 * category name adds a header row with a back button, a round icon and the name. Clicking a
 * product opens the detail route, and the back button calls navigateUp on the same NavController.
 */
package com.tallenex.digitoon.tv.features.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.tv.common.R
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.product.ProductGrid
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange
import kotlinx.coroutines.flow.Flow

/**
 * All three decoration parameters default to null, so a caller that passes only the controller and
 * the flow gets a bare product grid with no backdrop and no header.
 */
@Composable
fun CategoryProductScreen(
    navController: NavController,
    productListFlow: Flow<PagingData<Product>>,
    backgroundUrl: String? = null,
    iconUrl: String? = null,
    categoryName: String? = null
) {
    // The lazy items are passed straight to ProductGrid, which reads them as they are needed; the
    // flow itself is never collected anywhere else in this screen.
    val products = productListFlow.collectAsLazyPagingItems()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background),
        contentAlignment = Alignment.TopStart
    ) {

        // A Box draws its children in declaration order, so the image and its overlay come before
        // the Column and sit beneath the header and the grid.
        if (!backgroundUrl.isNullOrEmpty()) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(backgroundUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = "Product Avatar",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // The top byte of this ARGB value is the alpha, 0xB5 out of 0xFF, so the backdrop
            // image still partly shows through the tint.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xB5020614))
            )
        }
        Column(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Either value alone is enough to show the whole row, back button included. With a
            // name but no icon URL, the 84 dp icon slot is still laid out, and AsyncImage gets
            // null data.
            if (!iconUrl.isNullOrEmpty() || !categoryName.isNullOrEmpty())
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // This back button exists only inside the header row, so a screen with no icon
                    // and no name shows no on-screen back control.
                    CustomizableButton(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .width(90.dp),
                        text = stringResource(R.string.back),
                        icon = R.drawable.ic_arrow_right,
                        colors = ButtonDefaults.colors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,
                            focusedContainerColor = orange,
                            focusedContentColor = Color.White,
                        ),
                        onClick = {
                            navController.navigateUp()
                        }
                    )
                    // The clip comes after the size modifier, so the image is cut to a circle of
                    // the fixed 84 dp box.
                    AsyncImage(
                        model =
                        ImageRequest.Builder(LocalContext.current)
                            .data(iconUrl)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Category Avatar",
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .size(84.dp)
                            .clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                    // orEmpty covers the case where only the icon URL was given and categoryName
                    // is null.
                    Text(
                        text = categoryName.orEmpty(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 12.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Start,
                        style = digitoonTypography.labelMedium
                    )

                }
            // The route is built from the product id plus a fixed source segment; for example,
            // product id 42 gives "detail_screen/42/category". The second click argument is
            // ignored, and focus changes do nothing here.
            ProductGrid(
                modifier = Modifier
                    .padding(12.dp)
                    .fillMaxSize(),
                stateKey = "category_product_grid",
                title = "",
                gridSize = 6,
                productWidth = 120.dp,
                products = products,
                onItemFocus = { product -> },
                onItemClick = { product, _ ->
                    navController.navigate("detail_screen/${product.id}/category")
                }
            )
        }
    }
}
