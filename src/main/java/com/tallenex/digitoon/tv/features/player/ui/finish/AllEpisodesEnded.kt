/*
 * Shows the end-of-series screen with like and dislike actions and a list of related products.
 * Like and dislike first ask the player, through a PlayerEvent callback, whether the user is
 * logged in, and only then send the rating event. Picking a related product opens its detail
 * screen through the optional NavController.
 */
package com.tallenex.digitoon.tv.features.player.ui.finish

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.navigation.NavController
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.tv.features.player.PlayerEvent
import com.tallenex.digitoon.tv.features.player.R
import com.tallenex.digitoon.tv.features.player.ui.RelatedProducts

@Composable
fun AllEpisodeEnded(
    productId: Int,
    relatedProducts: List<Product>,
    onEvent: (PlayerEvent) -> Unit,
    navController: NavController?
) {
    // Read here during composition because the click callbacks run later, outside a composable
    // scope where LocalContext cannot be read.
    val context = LocalContext.current
    FinishUI(
        onLiked = {
            onEvent(PlayerEvent.IsUserLoggedIn { isLogged ->
                if (!isLogged) {
                    // When the user is not logged in, only the message is shown and no rating
                    // event is sent.
                    Toast.makeText(
                        context,
                        R.string.need_login_first,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // The success message is shown right after the event is sent, without waiting
                    // for any result from it.
                    onEvent(PlayerEvent.SetLikeProduct(productId))
                    Toast.makeText(
                        context,
                        R.string.review_registered,
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        },

        onDisliked = {
            onEvent(PlayerEvent.IsUserLoggedIn { isLogged ->
                if (!isLogged) {
                    Toast.makeText(
                        context,
                        R.string.need_login_first,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // Same flow as like: the dislike event is sent first, then the same success
                    // message is shown.
                    onEvent(PlayerEvent.SetDislikeProduct(productId))
                    Toast.makeText(
                        context,
                        R.string.review_registered,
                        Toast.LENGTH_LONG
                    ).show()
                }
            })
        },
        content = {
            RelatedProducts(modifier = Modifier.fillMaxHeight(), products = relatedProducts){
                // A null controller makes the click do nothing; the route carries the clicked
                // product's id.
                navController?.navigate("detail_screen/${it.id}/related") {
                    // Entries above home_screen are removed, while home_screen itself stays on the
                    // back stack because inclusive is false.
                    popUpTo("home_screen") {
                        inclusive = false
                    }
                }
            }
        }
    )
}

@Preview
@Composable
fun AllEpisodeEndedPreview(
) {
    // Wraps the preview content in a right-to-left layout direction.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
    ) {
    }
}
