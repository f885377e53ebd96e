/*
 * Builds the TV product detail screen and turns its buttons into `DetailEvent`s sent through
 * `onEvent`. On entry it asks for the product and its related products. It watches `authenticated`
 * and `isProductLocked` and moves to the home, guide or player routes when they change. While the
 * product is being fetched or has failed it shows a loading or error view. Otherwise it shows a
 * scrolling column with header, episodes, related items, comments and description. Data for the
 * player goes into the current back stack entry's `savedStateHandle` just before `navigate`, and
 * the login and subscription dialogs appear when their `uiState` flags are set.
 */
package com.tallenex.digitoon.tv.feature.detail

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.focusable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.LazyPagingItems
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.constants.ProductType
import com.tallenex.digitoon.core.data.model.Comment
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.tv.common.dummy.DummyFocusableView
import com.tallenex.digitoon.tv.common.error.ErrorItemView
import com.tallenex.digitoon.tv.common.loading.Loading
import com.tallenex.digitoon.tv.common.model.GuidePage
import com.tallenex.digitoon.tv.feature.detail.ui.LoginDialog
import com.tallenex.digitoon.tv.feature.detail.ui.ProductDetailComments
import com.tallenex.digitoon.tv.feature.detail.ui.ProductDetailDescription
import com.tallenex.digitoon.tv.feature.detail.ui.ProductDetailEpisodes
import com.tallenex.digitoon.tv.feature.detail.ui.ProductDetailHeader
import com.tallenex.digitoon.tv.feature.detail.ui.ProductDetailRelatedProducts
import com.tallenex.digitoon.tv.feature.detail.ui.SubscriptionDialog
import com.tallenex.digitoon.tv.features.detail.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

@Composable
fun DetailScreen(
    navController: NavController = rememberNavController(),
    uiState: DetailUiState,
    commentFlow: Flow<PagingData<Comment>>,
    onEvent: (DetailEvent) -> Unit,
    entrySource: String,
    authenticated: Boolean,
) {

    // Keyed on `Unit`, so it runs once when the screen enters composition and not again on
    // recomposition. `entrySource` is passed along with the detail request.
    LaunchedEffect(key1 = Unit) {
        onEvent(DetailEvent.GetProductDetail(entrySource))
        onEvent(DetailEvent.GetRelatedProduct())
    }

    val context = LocalContext.current
    // Runs on first composition and again each time `authenticated` changes. If it is already true
    // on entry, the lock, toast and pop to `home_screen` happen at once; `home_screen` itself
    // stays on the stack.
    LaunchedEffect(authenticated) {
        if (authenticated) {
            onEvent(DetailEvent.LockProduct())
            Toast.makeText(
                context,
                R.string.product_locked,
                Toast.LENGTH_LONG
            ).show()
            navController.popBackStack("home_screen", false)
        }
    }

    // The flag is nullable, so only `true` acts. Clearing it first changes the key, and the rerun
    // of the effect then does nothing. The screen goes back to a single-top `home_screen` and then
    // pushes the guide page with the locked-error type.
    LaunchedEffect(uiState.isProductLocked) {
        if (uiState.isProductLocked == true) {
            onEvent(DetailEvent.ClearIsLockedProduct())
            navController.navigate("home_screen") {
                popUpTo("home_screen") { inclusive = false }
                launchSingleTop = true
            }
            navController.navigate(
                "guide_screen?page_type=${GuidePage.PRODUCT_LOCKED_ERROR}"
            )
        }
    }

    // Collected on every composition, before any branch. `Comments` uses its item count to decide
    // whether to show anything.
    val comments = commentFlow.collectAsLazyPagingItems()

    if (uiState.isLoading)
        Loading(modifier = Modifier.fillMaxSize())
    else if (uiState.errorMessages != null) {
        ErrorItemView(
            modifier = Modifier.fillMaxSize(),
            errorText = uiState.errorMessages.message
        )
        // If the current route is null, the comparison with `false` fails, so no navigation
        // happens. If the route is already a guide screen, recompositions in the error state do
        // not push it again.
        if (navController.currentDestination?.route?.contains("guide_screen") == false)
            navController.navigate("guide_screen?page_type=${GuidePage.CONNECTION_ERROR_PAGE}")
    } else
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DummyFocusableView()
            // If `productResponse` is null, this `return` leaves `DetailScreen` entirely, so the
            // rest of the column and both dialogs below are skipped too.
            Header(
                Modifier.padding(top = 8.dp),
                navController,
                uiState.productResponse ?: return,
                uiState,
                onEvent,
                authenticated,
            )
            // After the `?: return` above, `productResponse` is smart-cast to non-null. Only
            // `Movie` products get the episode list.
            if (uiState.productResponse.productType == ProductType.Movie) {
                Episodes(
                    Modifier.padding(start = 12.dp, top = 0.dp),
                    navController,
                    onEvent,
                    product = uiState.productResponse
                )
            }
            // A null related list becomes empty, and `RelatedProducts` then draws nothing.
            RelatedProducts(
                Modifier.padding(start = 12.dp, top = 24.dp),
                navController,
                uiState.relatedProducts ?: emptyList()
            )
            Comments(Modifier.padding(start = 12.dp, top = 8.dp), comments)
            Description(Modifier.padding(top = 32.dp), uiState.productResponse)
            Spacer(Modifier.height(100.dp))
            // An empty focusable item after the 100dp spacer, giving focus a last stop at the very
            // bottom of the scroll.
            Text("", modifier = Modifier
                .fillMaxWidth()
                .focusable())
        }
    // The first lambda dismisses by toggling the flag. The second goes to login with everything
    // above `home_screen` popped, and does not toggle the flag itself.
    if (uiState.showLoginDialog) {
        LoginDialog(
            {
                onEvent(DetailEvent.ToggleLoginDialog)
            },
            {
                navController.navigate("login_screen") {
                    popUpTo("home_screen") { inclusive = false }
                }
            }
        )
    }
    // Each lambda toggles the dialog off before doing its action: dismiss, go to login, or open
    // the subscription guide page.
    if (uiState.showSubscriptionDialog) {
        SubscriptionDialog(
            onEvent,
            { onEvent(DetailEvent.ToggleSubscriptionDialog) },
            {
                onEvent(DetailEvent.ToggleSubscriptionDialog)
                navController.navigate("login_screen") {
                    // `popUpTo` the current route with `inclusive = false` keeps this detail
                    // screen under the login screen. `home_screen` is used only when the current
                    // route is null.
                    popUpTo(navController.currentDestination?.route ?: "home_screen") { inclusive = false }
                }
            },
            {
                onEvent(DetailEvent.ToggleSubscriptionDialog)
                navController.navigate("guide_screen?page_type=${GuidePage.SUBSCRIPTION_PAGE}")
            }
        )
    }
}

/**
 * Connects `ProductDetailHeader` callbacks to events. Like, dislike, bookmark and lock first send
 * `IsUserLoggedIn` and open the login dialog when the callback gets false. Play with null or empty
 * `files` only shows the coming-soon toast.
 */
@Composable
fun Header(
    modifier: Modifier,
    navController: NavController,
    product: Product,
    uiState: DetailUiState,
    onEvent: (DetailEvent) -> Unit,
    authenticated: Boolean,
) {

    val context = LocalContext.current
    ProductDetailHeader(
        navController = navController,
        modifier = modifier,
        product = product,
        uiState = uiState,
        onPlayClick = {
            fun goToPlayer(navController: NavController, product: Product) {
                // The product is stored on the current entry just before navigating to
                // `player_screen`.
                navController.currentBackStackEntry?.savedStateHandle?.set(
                    "product", product
                )
                navController.navigate("player_screen")
            }

            if (product.files.isNullOrEmpty() == false) {

                // `Movie` and `Music` resume from watch history. `Interactive` only needs a
                // logged-in user. Any other product type makes Play do nothing.
                when (product.productType) {
                    ProductType.Movie, ProductType.Music, ProductType.Interactive -> {
                        if (listOf(ProductType.Movie, ProductType.Music).contains(product.productType)) {

                            // This is an index into the reversed list. Example: files [A(0),
                            // B(120), C(0)] reverse to [C, B, A], and `indexOfLast` with a
                            // non-zero watched length gives 1 (B). If nothing was watched, the
                            // result is -1.
                            val lastSeenMovieEpisode = product.files?.reversed()
                                ?.indexOfLast { it.watchedLength != 0L } ?: 0

                            // With index 1 in the example this is 120. With -1, `getOrNull`
                            // returns null and the position falls back to 0.
                            val lastSeenMovieTimePosition =
                                product.files?.reversed()?.getOrNull(lastSeenMovieEpisode)?.watchedLength
                                    ?: 0L


                            // A -1 index is clamped to 0. That picks the first reversed item,
                            // which is the last file in the original order.
                            val movieUrl = product.files?.reversed()
                                ?.getOrNull(if (lastSeenMovieEpisode >= 0) lastSeenMovieEpisode else 0)?.file

                            // A missing or empty file URL opens the subscription dialog instead of
                            // the player.
                            if (movieUrl.isNullOrEmpty())
                                onEvent(DetailEvent.ToggleSubscriptionDialog)
                            else {
                                // Clamped the same way as the URL lookup, so the stored index
                                // matches the file that was checked.
                                navController.currentBackStackEntry?.savedStateHandle?.set(
                                    "index",
                                    lastSeenMovieEpisode.coerceAtLeast(0)
                                )
                                // The watched length is multiplied by 1000, so 120 is stored as
                                // 120000.
                                navController.currentBackStackEntry?.savedStateHandle?.set(
                                    "start_position",
                                    lastSeenMovieTimePosition * 1000
                                )
                                goToPlayer(navController, product)
                            }
                        }
                        // `Interactive` skips the URL check entirely and only gates on login.
                        if (product.productType == ProductType.Interactive) {
                            onEvent(
                                DetailEvent.IsUserLoggedIn { isLoggedIn ->
                                    if (isLoggedIn.not()) {
                                        onEvent(DetailEvent.ToggleLoginDialog)
                                    } else goToPlayer(navController, product)
                                }
                            )
                        }
                    }

                    else -> Unit
                }
            } else Toast.makeText(context, R.string.coming_soon, Toast.LENGTH_LONG).show()
        },
        onLikeClick = {
            onEvent(
                DetailEvent.IsUserLoggedIn { isLoggedIn ->
                    if (isLoggedIn.not())
                        // Like and dislike both show the same `comment_registered` toast right
                        // after sending their event.
                        onEvent(DetailEvent.ToggleLoginDialog)
                    else {
                        onEvent(DetailEvent.SetLikeProduct())
                        Toast.makeText(context, R.string.comment_registered, Toast.LENGTH_LONG).show()
                    }
                }
            )
        },
        onDislikeClick = {
            onEvent(
                DetailEvent.IsUserLoggedIn { isLoggedIn ->
                    if (isLoggedIn.not())
                        onEvent(DetailEvent.ToggleLoginDialog)
                    else {
                        onEvent(DetailEvent.SetDislikeProduct())
                        Toast.makeText(context, R.string.comment_registered, Toast.LENGTH_LONG).show()
                    }
                }
            )
        },
        onBookmarkClick = {
            onEvent(
                DetailEvent.IsUserLoggedIn { isLoggedIn ->
                    if (isLoggedIn.not())
                        onEvent(DetailEvent.ToggleLoginDialog)
                    else {
                        // The screen's bookmark state overrides the product's own flag. Only an
                        // explicit false adds a bookmark; true or null removes it.
                        if ((uiState.isProductBookmarked ?: product.isBookmarked) == false) {
                            onEvent(DetailEvent.SetBookmarkProduct())
                        } else {
                            onEvent(DetailEvent.RemoveBookmarkProduct())
                        }
                    }
                }
            )
        },
        onLockClick = {
            onEvent(
                DetailEvent.IsUserLoggedIn { isLoggedIn ->
                    if (isLoggedIn.not())
                        onEvent(DetailEvent.ToggleLoginDialog)
                    else {
                        // If the user is already authenticated, nothing happens here. Locking is
                        // done by the `authenticated` effect in `DetailScreen`.
                        if (authenticated.not()) {
                            navController.navigate(
                                "authentication_screen?only_authenticate=true"
                            )
                        }
                    }
                }
            )
        },
    )
}

@Composable
fun Description(modifier: Modifier, product: Product) {
    // Blank text counts as missing once trimmed. The section appears if either the description or
    // the short description has content.
    if (product.description?.trim().isNullOrEmpty().not() ||
        product.shortDescription?.trim().isNullOrEmpty().not()
    ) {
        ProductDetailDescription(modifier, product)
    }
}

@Composable
fun Episodes(
    modifier: Modifier,
    navController: NavController,
    onEvent: (DetailEvent) -> Unit,
    product: Product
) {
    if (product.files.isNullOrEmpty().not()) {
        // The `!!` holds because of the non-empty check above. Episodes are shown in reversed
        // order, and the index lookup below uses the same order.
        ProductDetailEpisodes(modifier, product.files?.reversed()!!) { episode ->

            if (product.productType == ProductType.Movie) {
                // Matches by `avFileId` in the reversed list. If nothing matches, the index is -1,
                // `getOrNull` gives null, and the subscription dialog opens. The `?: 0` only
                // applies when `files` is null.
                val episodeIndex = product.files?.reversed()?.indexOfFirst {
                    it.avFileId == episode.avFileId
                } ?: 0
                val movieUrl = product.files?.reversed()?.getOrNull(episodeIndex)?.file
                if (movieUrl.isNullOrEmpty()) {
                    onEvent(DetailEvent.ToggleSubscriptionDialog)
                    return@ProductDetailEpisodes
                }
                // `index` is written only for `Movie`. `DetailScreen` only shows `Episodes` for
                // movies anyway.
                navController.currentBackStackEntry?.savedStateHandle?.set("index", episodeIndex)
            }
            navController.currentBackStackEntry?.savedStateHandle?.set(
                "product", product
            )
            navController.navigate("player_screen")
        }
    }
}

@Composable
fun RelatedProducts(modifier: Modifier, navController: NavController, relatedProducts: List<Product>) {
    if (relatedProducts.isNullOrEmpty().not())
        // A click pushes a new detail destination for the chosen product on top of this one.
        ProductDetailRelatedProducts(modifier, relatedProducts) { product ->
            navController.navigate("detail_screen/${product.id}/related")
        }
}

@Composable
fun Comments(modifier: Modifier, comments: LazyPagingItems<Comment>) {
    // Nothing is shown while `itemCount` is 0, which includes the time before the first page
    // arrives.
    if (comments.itemCount > 0) {
        ProductDetailComments(modifier, comments)
    }
}

@Preview("Detail", device = "spec:shape=Normal,width=1920,height=1080,unit=px,dpi=240")
@Composable
fun DetailScreenPreview() {
    // Preview renders right-to-left with a default `DetailUiState`.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        DetailScreen(
            uiState = DetailUiState(),
            commentFlow = emptyFlow(),
            onEvent = {},
            entrySource = "",
            authenticated = false
        )
    }
}
