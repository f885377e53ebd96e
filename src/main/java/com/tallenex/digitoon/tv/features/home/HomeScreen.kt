/*
 * Renders the TV home screen as a vertical list of rows built from a paged flow of home items,
 * followed by one error or loading item chosen from the refresh load state. HomeScreen collects
 * the flow and hands each index, with the shared state (a plain boolean flag, the coroutine scope,
 * the UGC handler holder and the current-UGC state), to HomeScreenItemContent. Whenever the
 * current UGC is set, the player dialog is shown over the list. The row composables below turn
 * product, category, feature, UGC and banner data into widgets whose clicks navigate by route
 * strings. goToWebBrowser gets the local user through an event, builds the final URL and stores it
 * in saved state before it navigates.
 */
package com.tallenex.digitoon.tv.features.home

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.rememberTvLazyListState
import com.tallenex.digitoon.core.constants.RowMode
import com.tallenex.digitoon.core.data.model.Category
import com.tallenex.digitoon.core.data.model.Homeitem
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.data.model.Ugc
import com.tallenex.digitoon.core.shared.SharedEvent
import com.tallenex.digitoon.core.utils.setLoadComplete
import com.tallenex.digitoon.tv.common.TvPreview
import com.tallenex.digitoon.tv.common.model.GuidePage
import com.tallenex.digitoon.tv.common.widgets.rememberForeverTvLazyListState
import com.tallenex.digitoon.tv.features.home.ui.CategoryRow
import com.tallenex.digitoon.tv.features.home.ui.FeatureSingleProduct
import com.tallenex.digitoon.tv.features.home.ui.IntentBannerRow
import com.tallenex.digitoon.tv.features.home.ui.ProductFixedSlider
import com.tallenex.digitoon.tv.features.home.ui.ProductRow
import com.tallenex.digitoon.tv.features.home.ui.UgcPlayerDialog
import com.tallenex.digitoon.tv.features.home.ui.UgcRow
import com.tallenex.digitoon.tv.features.home.utils.normalizeIntentBannerUrl
import com.tallenex.digitoon.tv.features.home.utils.UgcHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlin.jvm.internal.Ref

@Composable
fun HomeScreen(
    navController: NavController = rememberNavController(),
    homeFlow: Flow<PagingData<Homeitem>>,
    onEvent: (HomeEvent) -> Unit,
    onSharedEvent: (SharedEvent) -> Unit,
) {
    val homeList = homeFlow.collectAsLazyPagingItems()
    val coroutineScope = rememberCoroutineScope()
    // A plain mutable flag rather than Compose state: it lives as long as this composition, but
    // changing it never triggers recomposition. Every item content call receives the same
    // instance.
    val isHomeProgramInserted = remember { Ref.BooleanRef() }
    // The state object itself is passed down so item content can set the UGC to play. A non-null
    // value shows UgcPlayerDialog below, and null hides it.
    val currentUgcItemState = remember { mutableStateOf<Ugc?>(null) }
    var currentUgcItem: Ugc? by currentUgcItemState
    // Stays null until something assigns a handler. Until then the dialog's previous check returns
    // false and next or previous yield null.
    val ugcHandler = remember { mutableStateOf<UgcHandler?>(null) }

    // Reports whether any home items have been loaded
    navController.setLoadComplete(homeList.itemCount != 0)

    // Runs once when HomeScreen enters composition. If there is no destination, the route becomes
    // the text "null". If there is no goToUrl parameter, the Elvis fallback gives an empty string,
    // so no navigation happens.
    LaunchedEffect(Unit) {
        val url = Uri.parse(navController.currentDestination?.route.toString())
            .getQueryParameter("goToUrl") ?: ""
        if (url.isNotEmpty()) {
            goToWebBrowser(navController, url, onEvent)
        }
    }

    // View
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        TvLazyColumn(
            modifier = Modifier,
            state = rememberForeverTvLazyListState(key = "home")
        ) {

            // One slot per item currently counted by the paging items. HomeScreenItemContent
            // returns a lambda that is invoked with the item scope and the index.
            items(homeList.itemCount) {
                HomeScreenItemContent(
                    homeList,
                    isHomeProgramInserted,
                    coroutineScope,
                    navController,
                    onEvent,
                    ugcHandler,
                    currentUgcItemState
                )(this, it)
            }

            // Loading states
            when (homeList.loadState.refresh) {
                is LoadState.Error -> {
                    // Only the refresh state is checked, so append loads for later pages add no
                    // error or loading item here. The extra item comes after any rows already
                    // shown.
                    item {
                        HomeErrorItemContent(navController)(this)
                    }
                }

                is LoadState.Loading -> {
                    item {
                        LoadingItemContent()
                    }
                }

                else -> Unit
            }
        }
    }
    // Next and previous replace the current UGC with what the handler returns. If that is null,
    // this let block is skipped and the dialog closes just as the dismiss callback would close it.
    currentUgcItem?.let { ugc ->
        UgcPlayerDialog(
            ugc,
            onEvent,
            { currentUgcItem = null },
            { ugcHandler.value?.hasPreviousUgc() ?: false },
            { currentUgcItem = ugcHandler.value?.provideNextUgc() },
            { currentUgcItem = ugcHandler.value?.providePreviousUgc() },
            { onEvent(HomeEvent.SetUgcLike(it)) },
            { onEvent(HomeEvent.DeleteUgcLike(it)) }
        )
    }
    // Also runs once on entry. It requests the avlog cache with a handler wired to both the home
    // and the shared event callbacks.
    LaunchedEffect(Unit) {
        onEvent(HomeEvent.GetAvlogCache(AvlogFileHandler(onEvent, onSharedEvent)))
    }
}

/**
 * Draws nothing for an empty list. A click builds a detail route from the product id; for example,
 * id 7 gives "detail_screen/7/home".
 */
@Composable
fun FixedSliderRow(navController: NavController, products: List<Product>) {
    if (products.isEmpty()) return
    ProductFixedSlider(
        modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
        products = products,
        onItemFocus = FixedSliderRowCallback,
        onItemClick = { product ->
            navController.navigate("detail_screen/${product.id}/home")
        }
    )
}

@Composable
fun NormalListRow(navController: NavController, title: String, products: List<Product>) {
    // Same empty-list guard as the slider. The row gets a start padding that the slider does not.
    if (products.isEmpty()) return
    ProductRow(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        title = title,
        products = products,
        onItemFocus = NormalListRowCallback,
        onItemClick = { product ->
            navController.navigate(
                "detail_screen/${product.id}/home"
            )
        }
    )
}

@Composable
fun CategoryListRow(navController: NavController, categories: List<Category>) {
    if (categories.isEmpty()) return
    CategoryRow(
        modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        categories = categories,
        onFocus = CategoryListRowCallback,
        onClick = { category ->
            navController.navigate(
                "category_product/${category.id}?background_url=${Uri.encode(category.featureAvatar?.xxhdpi)}&icon_url=${Uri.encode(category.avatars?.xxhdpi)}&category_name=${Uri.encode(category.title)}"
            )
        }
    )
}

@Composable
fun FeatureSingleRow(navController: NavController, homeItem: Homeitem) {
    // Unlike the list rows, this one has no empty check and always composes the feature widget for
    // the item.
    FeatureSingleProduct(
        modifier = Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 8.dp),
        homeItem = homeItem,
        onItemFocus = FeatureSingleRowCallback,
        onItemClick = { product ->
            navController.navigate(
                "detail_screen/${product.id}/home"
            )
        }
    )
}

@Composable
fun UgcListRow(
    navController: NavController,
    title: String,
    homeItem: Homeitem,
    onEvent: (HomeEvent) -> Unit,
    ugcProvider: (UgcProvider) -> Unit,
    onUgcClicked: (Int, Ugc?) -> Unit
) {
    // Keeps only UGC entries that have either a stream link or a file path, so the row never shows
    // an item with nothing to play. Remembered without a key, so a new homeItem for this slot does
    // not reset the list. Later pages pass the same filter.
    val isPlayable = { ugc: Ugc -> !ugc.ugcMedia?.streamLink.isNullOrEmpty() || !ugc.filePath.isNullOrEmpty() }
    var ugcItems by remember {
        mutableStateOf(
            homeItem.ugcList?.filter(isPlayable) ?: emptyList()
        )
    }
    // Holds the URL of the next UGC page. A null value means there are no more pages, so the
    // pagination effect does nothing.
    var nextPageUrl by remember { mutableStateOf(homeItem.nextUrl) }
    val coroutineScope = rememberCoroutineScope()
    val lazyRowState = rememberTvLazyListState()
    // True once the last visible index is within six of the total. For example, with 20 items and
    // the last visible index at 14, 14 >= 14 starts paging. With nothing visible, the index is -9,
    // so an empty row never pages.
    val shouldStartPaginate = remember {
        derivedStateOf {
            val lastVisibleItem = lazyRowState.layoutInfo.visibleItemsInfo.lastOrNull()
            val lastVisibleItemIndex = lastVisibleItem?.index ?: -9
            lastVisibleItemIndex >= lazyRowState.layoutInfo.totalItemsCount - 6
        }
    }
    // Keyed on the flag's value, so a request fires only when it turns true. Another request needs
    // the flag to go false and then true again.
    LaunchedEffect(key1 = shouldStartPaginate.value) {
        if (shouldStartPaginate.value) {
            nextPageUrl?.let {
                // A null results list counts as empty. New items pass the same playable filter and
                // are appended, and the next URL is replaced by the response's next link.
                onEvent(
                    HomeEvent.GetUgcList(
                        url = it,
                        onLoaded = { response ->
                            ugcItems = ugcItems + response.results.orEmpty().filter(isPlayable)
                            nextPageUrl = response.next
                        }
                    )
                )
            }
        }
    }
    UgcRow(
        Modifier
            .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 8.dp),
        lazyRowState,
        title,
        homeItem.banner,
        ugcItems,
        {
            // The provider is built at click time from the items loaded so far. ugcProvider
            // receives it before onUgcClicked gets the clicked index and the UGC the provider
            // returns for it.
            val provider = UgcListRowProvider(mutableStateOf(ugcItems), coroutineScope, lazyRowState)
            ugcProvider.invoke(provider)
            onUgcClicked.invoke(it, provider.provideUgc(it))
        },
        {
            // The second callback opens the guide screen with the download page type as a query
            // parameter.
            navController.navigate("guide_screen?page_type=${GuidePage.DIGITOON_FUN_DOWNLOAD_PAGE}")
        }
    )
}

@Composable
fun IntentOrBannerRow(navController: NavController, homeItem: Homeitem, onEvent: (HomeEvent) -> Unit) {
    // A click reaches the browser only when the banner has a URL. The lambda's homeItem parameter
    // shadows the function's parameter.
    IntentBannerRow(
        modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 10.dp, bottom = 8.dp),
        homeItem = homeItem,
        onItemFocus = IntentOrBannerRowCallback,
        onItemClick = { homeItem ->
            homeItem.banner?.url?.let { url ->
                goToWebBrowser(
                    navController,
                    url,
                    onEvent
                )
            }
        }
    )
}

@TvPreview
@Composable
fun HomeScreenPreview() {
    // Forces right-to-left layout so the preview shows RTL placement.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        HomeScreenPreviewContent()
    }
}

/**
 * The home screen over one fixed page: a slider and a titled row of sample products.
 */
@Composable
private fun HomeScreenPreviewContent() {
    // Four sample products with ids 1 to 4 and names "Sample 1" to "Sample 4". They are shared by
    // a slider item and a titled list item.
    val products = List(4) { Product(id = it + 1, name = "Sample ${it + 1}") }
    HomeScreen(
        homeFlow = flowOf(
            PagingData.from(
                listOf(
                    Homeitem(id = 1, rowMode = RowMode.FixedSlider, products = products),
                    Homeitem(id = 2, title = "Sample row", rowMode = RowMode.NormalList, products = products)
                )
            )
        ),
        onEvent = {},
        onSharedEvent = {}
    )
}

/**
 * The user in the callback may be null, and then null ids are passed to normalizeIntentBannerUrl.
 */
fun goToWebBrowser(navController: NavController, url: String, onEvent: (HomeEvent) -> Unit) {
    onEvent.invoke(
        HomeEvent.GetLocalUser { user ->
            val goToUrl = normalizeIntentBannerUrl(
                url = url,
                dgId = user?.DGId,
                userId = user?.id
            )
            // The URL is stored on the entry that is current before navigation, and set before
            // navigate is called. Reversing these two lines would put it on the browser entry
            // itself.
            navController.currentBackStackEntry?.savedStateHandle?.set("url", goToUrl)
            navController.navigate("browser_screen")
        }
    )
}
