/*
 * Shows a TV profile screen built from a ProfileUiState and a paged watch-history flow, with all
 * data requests sent out through onEvent. On first composition it asks for the locally stored
 * user. If that user has a token, it requests the profile, subscriptions, recommendations and
 * bookmarks; otherwise it opens the login route. A second effect copies the local user into
 * composition state so the user detail can show it. The body shows a loading state, an error state
 * or a scrolling column with user details, an action bar and three product rows, each of which
 * opens a detail route.
 */
package com.tallenex.digitoon.tv.features.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.tv.common.dummy.DummyFocusableView
import com.tallenex.digitoon.tv.common.error.ErrorItemView
import com.tallenex.digitoon.tv.common.loading.Loading
import com.tallenex.digitoon.tv.common.model.GuidePage
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.features.profile.ui.ActionBar
import com.tallenex.digitoon.tv.features.profile.ui.BookmarkProducts
import com.tallenex.digitoon.tv.features.profile.ui.TopProducts
import com.tallenex.digitoon.tv.features.profile.ui.UserDetail
import com.tallenex.digitoon.tv.features.profile.ui.WatchHistory

import kotlinx.coroutines.flow.Flow

@Composable
fun ProfileScreen(
    navController: NavController = rememberNavController(),
    uiState: ProfileUiState,
    watchHistoryFlow: Flow<PagingData<Product>>,
    onEvent: (ProfileEvent) -> Unit,
) {

    // Keyed on Unit, so this runs once each time the screen enters composition; later
    // recompositions do not resend the four requests.
    LaunchedEffect(key1 = Unit, block = {
        onEvent.invoke(
            ProfileEvent.GetLocalUser {
                // A null user and a null or empty token both count as logged out; the four fetch
                // events are sent one after another without waiting on each other.
                if (!it?.token.isNullOrEmpty()) {
                    onEvent.invoke(
                        ProfileEvent.GetProfile()
                    )
                    onEvent.invoke(
                        ProfileEvent.GetSubscriptions()
                    )
                    onEvent.invoke(
                        ProfileEvent.GetRecommendationProduct()
                    )
                    onEvent.invoke(
                        ProfileEvent.GetBookmarkedProducts()
                    )
                } else {
                    // The non-inclusive popUpTo removes the back stack entries above home_screen
                    // but keeps home_screen, so going back from login lands on home rather than on
                    // this screen.
                    navController.navigate("login_screen") {
                        popUpTo("home_screen") {
                            inclusive = false
                        }
                    }
                }
            }
        )
    })

    // Pages load as WatchHistory reads the items, separately from the isLoading and error flags in
    // uiState.
    val watchedProducts = watchHistoryFlow.collectAsLazyPagingItems()
    // Kept as composition state so that when the callback below sets it, the screen recomposes and
    // UserDetail gets the new user.
    var localUser: UserEntity? by remember {
        mutableStateOf(null)
    }

    // The key is localUser, so each time the callback stores a different value the effect restarts
    // and asks again; it stops once the reported user equals the stored one.
    LaunchedEffect(key1 = localUser, block = {
        onEvent.invoke(
            ProfileEvent.GetLocalUser { user ->
                localUser = user
            }
        )
    })

    // Loading wins over error: an error message is only shown when isLoading is false.
    if (uiState.isLoading) {
        Loading(modifier = Modifier.fillMaxSize())
    } else if (uiState.errorMessage != null) {
        ErrorItemView(
            modifier = Modifier.fillMaxSize(),
            errorText = uiState.errorMessage.message
        )
    } else {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = background)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            DummyFocusableView()

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(14.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Because the return leaves ProfileScreen itself, a null profile leaves only the
                // dummy view in the column. Subscriptions are reduced to those with targetType 0,
                // and a missing list becomes empty.
                UserDetail(
                    // Nothing more is shown until the profile has been loaded
                    profile = uiState.profile ?: return,
                    userEntity = localUser,
                    subscriptions = uiState.subscriptions?.subscriptions?.filter { subscribe ->
                        subscribe.targetType == 0
                    } ?: emptyList()
                )
                ActionBar(
                    modifier = Modifier.padding(top = 20.dp),
                    onParentalControlClick = {
                        navController.navigate("authentication_screen")
                    },
                    onSubscriptionClick = {
                        navController.navigate("guide_screen?page_type=${GuidePage.SUBSCRIPTION_PAGE}")
                    },
                    onSupportClick = {
                        onEvent.invoke(ProfileEvent.GetLocalUser {
                            // The user is fetched again at click time instead of reading
                            // localUser, and its DGId is put into the guide route as extra_param.
                            navController.navigate("guide_screen?page_type=${GuidePage.SUPPORT_PAGE}&extra_param=${it?.DGId}")
                        })
                    },
                    onLogoutClick = {
                        navController.navigate("logout_screen")
                    }
                )
            }

            // A null recommendation list is shown as an empty row instead of hiding the section.
            TopProducts(
                modifier = Modifier.padding(top = 4.dp),
                title = stringResource(R.string.top_products),
                products = uiState.recommendationProducts ?: emptyList(),
                onClick = {
                    navController.navigate("detail_screen/${it.id}/home")
                }
            )

            // Receives the lazily collected paging items, so this row manages its own loading as
            // it scrolls.
            WatchHistory(
                modifier = Modifier.padding(top = 4.dp),
                title = stringResource(R.string.watched_products),
                products = watchedProducts,
                onClick = {
                    navController.navigate("detail_screen/${it.id}/home")
                }
            )

            // As with the top products, a null bookmark list becomes an empty list, and a click
            // opens the same detail route with "home" as its last segment.
            BookmarkProducts(
                modifier = Modifier.padding(top = 4.dp),
                title = stringResource(R.string.bookmarked_products),
                products = uiState.bookmarkedProducts ?: emptyList(),
                onClick = {
                    navController.navigate("detail_screen/${it.id}/home")
                }
            )
        }
    }
}

@Preview
@Composable
fun ProfileScreenPreview() {
    // Provides right-to-left layout direction to whatever content is placed inside this block.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
    }
}
