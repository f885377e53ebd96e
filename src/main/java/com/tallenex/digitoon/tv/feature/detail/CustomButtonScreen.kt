/*
 * Shows a product detail screen. It requests the detail once, draws the product's feature avatar
 * full-screen under a dark overlay, and centers a single row on top. If the response carries
 * products, the row lists them and a click opens another detail route. Otherwise the row lists the
 * response's files, and a click passes the product id and the chosen file to the player route
 * through the saved state of the current back stack entry.
 */
package com.tallenex.digitoon.tv.feature.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tallenex.digitoon.tv.common.product.FileRow
import com.tallenex.digitoon.tv.common.product.ProductRow
import com.tallenex.digitoon.tv.common.theme.background

@Composable
fun CustomButtonScreen(
    navController: NavController = rememberNavController(),
    uiState: DetailUiState,
    productId: Int,
    title: String,
    onEvent: (DetailEvent) -> Unit,
) {

    // Keying on Unit makes the request fire once when this composable enters composition, not
    // again on recomposition when uiState changes.
    LaunchedEffect(Unit) { // Run only once on composition
        onEvent(DetailEvent.GetProductDetail(""))
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
    ) {
        val context = LocalContext.current
        // The image data is null until productResponse arrives, so the background stays empty
        // until then.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(uiState.productResponse?.featureAvatar?.xhdpi)
                .crossfade(true)
                .build(),
            contentDescription = "Product Feature Avatar",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Box draws its children in order, so this translucent fill covers the avatar image and
        // keeps the row readable above it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xB5020614))
        )

        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                val productList = uiState?.productResponse?.products
                // A non-null products list always wins, even an empty one; files are shown only
                // when products is absent.
                if (productList != null) {
                    ProductRow(
                        modifier = Modifier
                            .padding(12.dp),
                        stateKey = "custom_button_product_grid",
                        title = title,
                        products = productList,
                        titleFontSize = 18.sp,
                        avatarWidth = 140.dp,
                        onItemClick = { product ->
                            navController.navigate("detail_screen/${product.id}/category")
                        },
                    )
                } else {
                    // Files are shown in reverse of the response order, and a missing response or
                    // missing files list gives an empty row.
                    FileRow(
                        modifier = Modifier
                            .padding(12.dp),
                        stateKey = "custom_button_product_grid",
                        title = title,
                        files = uiState?.productResponse?.files?.reversed() ?: emptyList(),
                        titleFontSize = 18.sp,
                        avatarWidth = 140.dp,
                        onItemClick = { file ->

                            navController.currentBackStackEntry
                                ?.savedStateHandle
                                ?.set("product_id", productId)

                            navController.currentBackStackEntry
                                ?.savedStateHandle
                                ?.set("file", file)

                            navController.navigate("player_screen")
                        },
                    )
                }
            }
        }
    }
}
