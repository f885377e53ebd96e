/*
 * Loads categories and shows them: on first composition and on each retry it sends onEvent
 * requests for the root categories and for the children of the cartoon category, then renders a
 * loader, an error view or a grid from the given uiState. Both lists keep only entries that are
 * enabled, visible and have a feature avatar, with root entries placed first. A tap navigates to
 * the product route with encoded arguments.
 */
package com.tallenex.digitoon.tv.features.category

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.tallenex.digitoon.tv.common.error.ErrorItemView
import com.tallenex.digitoon.tv.common.loading.Loading
import com.tallenex.digitoon.tv.features.category.ui.CategoryGrid

import kotlin.random.Random

@Composable
fun CategoryScreen(navController: NavController, uiState: CategoryUiState, onEvent: (CategoryEvent) -> Unit) {

    // A new value re-runs the effect that loads the categories
    var retryCategoryList by rememberSaveable { mutableIntStateOf(Random.nextInt()) }

    // Both events are sent again, in this order, each time the key changes. Their results reach
    // this screen only through a new uiState.
    LaunchedEffect(retryCategoryList) {
        onEvent(CategoryEvent.GetRootCategory)
        onEvent(CategoryEvent.GetCategories(CategoryViewModel.CARTOON_CATEGORY_ID))
    }

    when {
        // If isLoading and error are both set, only the loader shows.
        uiState.isLoading -> {
            Loading(modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.8f))
        }
        uiState.error != null -> {
            ErrorItemView(
                modifier = Modifier.fillMaxSize(),
                errorText = uiState.error.message,
                onRetry = { retryCategoryList = Random.nextInt() }
            )
        }
        else -> {
            // A null list counts as empty. Entries with a null flag are dropped, since only true
            // passes the filter.
            val rootCategories = uiState.rootCategories.orEmpty()
                .filter { it.isEnable == true && it.isVisible == true && it.featureAvatar != null }
            val allCategories = uiState.categories.orEmpty()
                .filter { it.isEnable == true && it.isVisible == true && it.featureAvatar != null }
            // Example: 2 root and 5 cartoon entries give 7 tiles, root entries first, with no
            // removal of duplicates.
            val combinedCategories = rootCategories + allCategories
            CategoryGrid(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(4.dp),
                categories = combinedCategories
            ) {
                // Values are encoded, so an url's own query or a name's '&' stays in its argument;
                // a missing avatar becomes the text "null", which the route reads as null.
                navController.navigate("category_product/${it.id}?background_url=${Uri.encode(it.featureAvatar?.xxhdpi)}&icon_url=${Uri.encode(it.avatars?.xxhdpi)}&category_name=${Uri.encode(it.title)}")
            }
        }
    }
}
