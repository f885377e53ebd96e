/*
 * Composes one home-screen row from a paged list of home items, choosing the row composable by the
 * item's rowMode. TV program rows draw nothing; their products are pushed to the launcher channel
 * in a coroutine, guarded by a shared BooleanRef so this happens once across calls. The UGC row
 * reports its handler and clicked items back through two MutableStates the caller holds.
 */
package com.tallenex.digitoon.tv.features.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import androidx.tv.foundation.lazy.list.TvLazyListItemScope

import com.tallenex.digitoon.core.constants.RowMode
import com.tallenex.digitoon.core.data.model.Homeitem
import com.tallenex.digitoon.core.data.model.Ugc
import com.tallenex.digitoon.tv.features.home.channel.createOrUpdateChannelProducts
import com.tallenex.digitoon.tv.features.home.utils.UgcHandler

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

internal class HomeScreenItemContent(
    private val homeItems: LazyPagingItems<Homeitem>,
    private val isHomeProgramInserted: Ref.BooleanRef,
    private val coroutineScope: CoroutineScope,
    private val navController: NavController,
    private val onEvent: (HomeEvent) -> Unit,
    private val ugcHandler: MutableState<UgcHandler?>,
    private val currentUgcItem: MutableState<Ugc?>
) {
    @Composable
    operator fun invoke(item: TvLazyListItemScope, index: Int) {
        // Indexing LazyPagingItems returns null for a placeholder that is not loaded yet, and such
        // a slot renders nothing.
        val homeItem = homeItems[index]
        if (homeItem != null) {
            if (homeItem.rowMode == RowMode.TVProgram) {
                // The TV program row is published to the launcher channel only once
                if (!isHomeProgramInserted.element) {
                    // The context is read here because composition locals can only be read in
                    // composable code, not inside the launched coroutine.
                    val context = LocalContext.current
                    coroutineScope.launch {
                        createOrUpdateChannelProducts(context, homeItem.products ?: emptyList())
                    }
                    // Set right after launching, whatever the coroutine's outcome, so later
                    // compositions skip the channel update.
                    isHomeProgramInserted.element = true
                }
            } else {
                // Any row mode not listed below composes nothing.
                when (homeItem.rowMode) {
                    RowMode.FixedSlider -> FixedSliderRow(
                        navController = navController,
                        products = homeItem.products ?: arrayListOf()
                    )

                    // Normal and feature lists share one row; a missing title becomes an empty
                    // string.
                    RowMode.NormalList,
                    RowMode.FeatureList -> NormalListRow(
                        navController = navController,
                        title = homeItem.title ?: "",
                        products = homeItem.products ?: arrayListOf()
                    )

                    RowMode.FeatureSingle -> FeatureSingleRow(
                        navController = navController,
                        homeItem = homeItem
                    )

                    RowMode.Category -> CategoryListRow(
                        navController = navController,
                        categories = homeItem.categories ?: emptyList()
                    )

                    // Both lambdas are remembered so the row gets the same instances on
                    // recomposition; ugcProvider wraps the row's handler in a UgcHandler, and
                    // onUgcClicked stores the clicked index on it (skipped while no handler
                    // exists) and the clicked item.
                    RowMode.UgcFun -> UgcListRow(
                        navController = navController,
                        title = homeItem.title ?: "",
                        homeItem = homeItem,
                        onEvent = onEvent,
                        ugcProvider = remember {
                            { handler -> ugcHandler.value = UgcHandler(handler) }
                        },
                        onUgcClicked = remember {
                            { index, ugcItem ->
                                ugcHandler.value?.currentUgcIndex = index
                                currentUgcItem.value = ugcItem
                            }
                        }
                    )

                    RowMode.Banner,
                    RowMode.Intent -> IntentOrBannerRow(
                        navController = navController,
                        homeItem = homeItem,
                        onEvent = onEvent
                    )

                    else -> {}
                }
            }
        }
    }
}
