/*
 * Builds the TV search screen. An on-screen keyboard on the left sends each trimmed query through
 * onEvent. The right side shows either a paged grid of results or, when there is no query or no
 * results yet, local history chips plus top-search and last-search product rows. All data comes in
 * from the caller (uiState, searchQuery and the paging flow), and every user action goes out as a
 * SearchEvent, so the screen keeps only remembered lambdas and scroll states of its own. On first
 * composition it asks for history, top searches and the user's last search, then marks navigation
 * loading complete.
 */
package com.tallenex.digitoon.tv.features.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.data.datasource.local.database.searchhistory.SearchHistoryEntity
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.utils.setLoadComplete
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.error.ErrorItemView
import com.tallenex.digitoon.tv.common.keyboard.AlphabeticalKeyboard
import com.tallenex.digitoon.tv.common.loading.Loading
import com.tallenex.digitoon.tv.common.product.ProductGrid
import com.tallenex.digitoon.tv.common.product.ProductRow
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.purpleNavyDark
import com.tallenex.digitoon.tv.common.widgets.rememberForeverTvLazyListState
import kotlinx.coroutines.flow.Flow

/**
 * Composable function for the search screen.
 *
 * @param controller NavController for navigation.
 * @param uiState Search UI state.
 * @param searchQuery Search query string.
 * @param searchResult Flow of search results paged data.
 * @param onEvent Function to handle search events.
 */
@Composable
fun SearchScreen(
        controller: NavController = rememberNavController(),
        uiState: SearchUiState,
        searchQuery: String,
        searchResult: Flow<PagingData<Product>>,
        onEvent: (SearchEvent) -> Unit
) {
    // Keyed on Unit, so this runs once each time the screen enters composition, not on
    // recomposition or on a query change. The three requests are sent in this order, and
    // setLoadComplete(true) is called once they have been sent.
    LaunchedEffect(Unit) {
        onEvent(SearchEvent.GetHistory)
        onEvent(SearchEvent.GetTopSearch)
        onEvent(SearchEvent.GetUserLastSearch)
        controller.setLoadComplete(true)
    }

    // Collects the paging flow inside composition. itemCount and loadState below are read from
    // this object, so the screen recomposes as pages or load states arrive.
    val lazyPagingItems = searchResult.collectAsLazyPagingItems()
    Column(
            modifier = Modifier
                    .fillMaxSize()
                    .background(background),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.Start
    ) {
        SearchContainer(
                onEvent = onEvent,
                searchQuery = searchQuery
        ) {
            // Both checks are needed. An empty query hides any results still held by the paging
            // items. Zero items (the query is still loading or matched nothing) falls through to
            // the else branch. For example, query "ab" with 0 items while refreshing shows the
            // spinner below in place of the product rows.
            if (lazyPagingItems.itemCount > 0 && searchQuery.isNotEmpty()) {
                val searchResultTitle = stringResource(R.string.search_result)
                SearchResultRow(
                        navController = controller,
                        title = searchResultTitle,
                        products = lazyPagingItems,
                        searchQuery = searchQuery,
                        onEvent = onEvent
                )
            } else {
                Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                ) {
                    // The history chips are shown whatever the results' load state is. A null
                    // history is treated as empty, which makes LocalHistoryRow draw nothing.
                    LocalHistoryRow(
                            history = uiState.searchHistory ?: emptyList(),
                            onEvent = onEvent
                    )
                    // Loading and error use the refresh state of the results paging, not the
                    // history or top-search requests. These rows are only blanked while a typed
                    // query's search loads or after it failed.
                    when (lazyPagingItems.loadState.refresh.takeIf { searchQuery.isNotEmpty() }) {
                        is LoadState.Loading -> Loading(modifier = Modifier.fillMaxSize())

                        is LoadState.Error -> ErrorItemView(
                                modifier = Modifier.fillMaxSize(),
                                errorText = uiState.error?.message
                                        ?: R.string.load_search_error
                        )

                        else -> {
                            // Top searches and the user's last search both go through
                            // SearchHistoryRow. Each row vanishes when its product list is null or
                            // empty, so with neither loaded this branch shows nothing.
                            SearchHistoryRow(
                                modifier = Modifier.padding(top = 12.dp),
                                navController = controller,
                                title = stringResource(R.string.top_search),
                                products = uiState.topSearch?.products ?: emptyList(),
                            )
                            SearchHistoryRow(
                                modifier = Modifier.padding(top = 12.dp),
                                navController = controller,
                                title = stringResource(R.string.last_search),
                                products = uiState.userLastSearch?.products ?: emptyList(),
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders stored search tags as a horizontally scrolling row of chips, with a clear button pinned
 * to the end. Clicking a chip sends its tag as the new query exactly as stored, with no trimming,
 * unlike the keyboard path. An empty history returns before anything is drawn, so the title and
 * the clear button disappear as well.
 */
@Composable
fun LocalHistoryRow(
        history: List<SearchHistoryEntity>,
        onEvent: (SearchEvent) -> Unit
) {
    if (history.isEmpty()) return
    Column(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
    ) {
        Text(
                text = stringResource(R.string.search_history),
                modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Start)
                        .padding(start = 8.dp),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Start,
                style = digitoonTypography.labelMedium
        )
        Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier.fillMaxWidth().padding(top = 10.dp)
        ) {
            // The 120dp end padding leaves room for the 110dp-wide clear button, which is aligned
            // CenterEnd in the same Box. Without it, the last chips would scroll underneath the
            // button. The list state is remembered under the "search_history" key, so the scroll
            // position survives leaving and re-entering composition.
            TvLazyRow(
                    modifier = Modifier.padding(end = 120.dp),
                    state = rememberForeverTvLazyListState("search_history")
            ) {
                items(history.size) { index ->
                    val historyItem = history[index]
                    // The chip's container turns amber when focused and its text switches to the
                    // dark navy. This keeps the focused tag readable on a TV where selection is
                    // done by D-pad focus.
                    FocusableSurface(
                            Modifier.padding(horizontal = 8.dp),
                            14.dp,
                            colors = ClickableSurfaceDefaults.colors(
                                    containerColor = purpleNavyDark,
                                    contentColor = Color.White,
                                    focusedContainerColor = Color(0xFFFFC166),
                                    focusedContentColor = purpleNavyDark
                            ),
                            onClick = {
                                onEvent(SearchEvent.SetSearchQuery(historyItem.tag))
                            }
                    ) {
                        Text(
                                text = historyItem.tag,
                                modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center,
                                style = digitoonTypography.labelMedium
                        )
                    }
                }
            }
            // Clears the stored history, then reloads it
            FocusableSurface(
                    Modifier
                            .width(110.dp)
                            .padding(end = 8.dp)
                            .align(Alignment.CenterEnd),
                    10.dp,
                    colors = ClickableSurfaceDefaults.colors(
                            containerColor = purpleNavyDark,
                            contentColor = Color.White,
                            focusedContainerColor = Color.Red,
                            focusedContentColor = Color.White
                    ),
                    onClick = remember(onEvent) {
                        {
                            // remember(onEvent) keeps one lambda instance across recompositions as
                            // long as onEvent is the same, so the surface is not handed a new
                            // onClick every frame.
                            onEvent(SearchEvent.ClearHistory)
                            onEvent(SearchEvent.GetHistory)
                        }
                    }
            ) {
                Text(
                        text = stringResource(R.string.search_history_clear),
                        modifier = Modifier.align(Alignment.Center),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        style = digitoonTypography.labelMedium
                )
            }
        }
    }
}

/**
 * Lays out the keyboard and the caller's content side by side in a Row. The keyboard is vertically
 * centered, and the content is given RowScope. The keyboard starts from the current query through
 * initialValue. Each text change is trimmed before it becomes SetSearchQuery.
 */
@Composable
fun SearchContainer(
        onEvent: (SearchEvent) -> Unit,
        searchQuery: String,
        content: @Composable RowScope.() -> Unit
) {
    Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
    ) {
        AlphabeticalKeyboard(
                modifier = Modifier.align(Alignment.CenterVertically),
                placeholder = stringResource(id = R.string.search_placeholder),
                initialValue = searchQuery,
                onTextChanged = remember(onEvent) {
                    {
                        // Trimming means, for example, that "  cat " is sent as "cat". Input made
                        // only of spaces becomes an empty query, which makes SearchScreen show the
                        // history view instead of results.
                        onEvent(SearchEvent.SetSearchQuery(it.trim()))
                    }
                }
        )
        content()
    }
}

/**
 * Shows a non-paged list of products as a titled row, with a 16dp start inset. An empty list draws
 * nothing. Clicking an item navigates to the detail route for its id with the "home" segment, and
 * focus changes are ignored.
 */
@Composable
fun SearchHistoryRow(
        modifier: Modifier = Modifier,
        navController: NavController,
        title: String,
        products: List<Product>,
) {
    if (products.isEmpty()) return
    ProductRow(
            modifier = modifier.padding(start = 16.dp),
            stateKey = "search_row",
            title = title,
            products = products,
            titleFontSize = 14.sp,
            onItemFocus = {
            },
            onItemClick = {
                navController.navigate("detail_screen/${it.id}/home")
            },
    )
}

/**
 * Shows the paged search results as a grid that takes 78% of the available height. The zero-count
 * early return repeats the caller's check, so the grid never draws with no items.
 */
@Composable
fun SearchResultRow(
        navController: NavController,
        title: String,
        products: LazyPagingItems<Product>,
        searchQuery: String,
        onEvent: (SearchEvent) -> Unit
) {
    if (products.itemCount == 0) return
    ProductGrid(
            modifier = Modifier.fillMaxHeight(0.78f).padding(start = 16.dp),
            stateKey = "search_grid",
            title = title,
            products = products,
            titleFontSize = 14.sp,
            onItemFocus = {
            },
            onItemClick = { item, index ->
                onEvent(
                        SearchEvent.GetLocalUser {
                            // The GetLocalUser callback receives the local user, possibly null.
                            // SendSearchResponse is sent only for a non-null, logged-in user and
                            // carries the product id (-1 when the id is null), the query and the
                            // clicked grid index. The navigation after the GetLocalUser event sits
                            // outside this callback, so it happens for every click, logged in or
                            // not.
                            if (it == null || !it.isUserLoggedIn()) return@GetLocalUser
                            onEvent(
                                    SearchEvent.SendSearchResponse(
                                            item.id ?: -1,
                                            searchQuery,
                                            index
                                    )
                            )
                        }
                )
                navController.navigate("detail_screen/${item.id}/home")
            }
    )
}

@Preview(showSystemUi = true)
@Composable
fun SearchScreenPreview() {
    CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
    }
}
