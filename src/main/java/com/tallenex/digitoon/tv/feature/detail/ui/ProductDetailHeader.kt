/*
 * Builds the top block of a product detail screen: a backdrop image under a fade, the cover, the
 * two names, a metadata line and a row of actions. ProductDetailHeader stacks FeatureAvatar
 * beneath its content in a clipped Box, and RatingRow fills the metadata line from Product fields.
 * Play, like, dislike, bookmark and lock clicks are forwarded to caller lambdas. Custom buttons
 * navigate through the NavController or show a toast. The like, dislike and bookmark looks are
 * chosen from DetailUiState and the product on every recomposition. The four thumb lambdas are
 * reusable RowScope icon contents.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tallenex.digitoon.tv.features.detail.R
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tallenex.digitoon.core.constants.ProductType
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.data.model.filesLengthAsText
import com.tallenex.digitoon.core.utils.addTotalViewSuffix
import com.tallenex.digitoon.core.utils.convertScoreToRatingPercentage
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.product.Avatar
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.gray
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.feature.detail.DetailUiState
import com.tallenex.digitoon.tv.common.R as CommonR

/**
 * Thumbs-up drawable at 20dp with no colour filter, so it keeps the drawable's own colours.
 */
internal val thumbUpIcon: @Composable() (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(R.drawable.ic_product_thumbs_up),
        contentDescription = "Thumb Up",
        modifier = Modifier.size(20.dp),
        contentScale = ContentScale.Crop,
        colorFilter = null,
    )
}

/**
 * Same image, size, crop and description as thumbUpIcon.
 */
internal val thumbUpIconAlt: @Composable() (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(R.drawable.ic_product_thumbs_up),
        contentDescription = "Thumb Up",
        modifier = Modifier.size(20.dp),
        contentScale = ContentScale.Crop,
        colorFilter = null,
    )
}

/**
 * The down thumb reuses the thumbs-up drawable turned by rotate(180f), so both thumbs come from
 * one asset.
 */
internal val thumbDownIcon: @Composable() (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(R.drawable.ic_product_thumbs_up),
        contentDescription = "Thumb Down",
        modifier = Modifier.size(20.dp).rotate(180.0f),
        contentScale = ContentScale.Crop,
        colorFilter = null,
    )
}

/**
 * Same content as thumbDownIcon.
 */
internal val thumbDownIconAlt: @Composable() (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(R.drawable.ic_product_thumbs_up),
        contentDescription = "Thumb Down",
        modifier = Modifier.size(20.dp).rotate(180.0f),
        contentScale = ContentScale.Crop,
        colorFilter = null,
    )
}

/**
 * Every callback takes no arguments, so the caller decides what a click changes. The uiState flags
 * are Boolean? and are compared with == true, so null behaves like false throughout.
 */
@Composable
internal fun ProductDetailHeader(
    navController: NavController,
    modifier: Modifier,
    product: Product,
    uiState: DetailUiState,
    onPlayClick: () -> Unit,
    onLikeClick: () -> Unit,
    onDislikeClick: () -> Unit,
    onBookmarkClick: () -> Unit,
    onLockClick: () -> Unit
) {
    // Last file in the list that has some watch progress
    val lastWatchedFile = remember {
        // remember has no key, so this runs once when the header enters composition and is kept
        // even if a different product is passed later. Example: files [A watched 0, B watched 120,
        // C watched 0] reverse to [C, B, A], giving B. If files is null or empty, the result is
        // null.
        product.files?.reversed()?.firstOrNull { it.watchedLength > 0 }
    }
    // IntrinsicSize.Min sizes the Box to its children's minimum intrinsic height. The 12dp clip
    // cuts the backdrop image and its fade to the same rounded outline.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .clip(RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Emitted first, so its image and gradient lie under the Row; both are direct children of
        // this Box and stack at the top start.
        FeatureAvatar(product)
        Row(
            modifier = Modifier
                .padding(12.dp)
                .align(Alignment.TopStart),
            verticalAlignment = Alignment.Top,
        ) {
            Avatar(
                url = product.avatar?.xxhdpi,
                width = 135.dp,
                roundBorderTop = true,
                roundBorderBottom = true,
            )
            // SpaceBetween pins the name block to the top and the action row to the bottom of the
            // height left beside the cover.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 18.dp),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                Column {
                    Text(
                        text = product.name,
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = digitoonTypography.titleMedium,
                    )
                    Text(
                        modifier = Modifier.padding(top = 12.dp),
                        text = product.nameEnglish,
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = digitoonTypography.titleSmall,
                    )
                    RatingRow(
                        modifier = Modifier
                            .padding(top = 12.dp),
                        product = product
                    )
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The label depends on type first and progress second. Example: an Interactive
                    // product always gets start_game, while a video whose lastWatchedFile is
                    // non-null gets continue_watch.
                    val buttonText = stringResource(
                        when (product.productType) {
                            ProductType.Interactive -> R.string.start_game
                            ProductType.Music -> R.string.start_music
                            else -> {
                                if (lastWatchedFile != null) R.string.continue_watch
                                else R.string.watch
                            }
                        }
                    )
                    // Fixed 120dp width. The unfocused container is transparent and turns orange
                    // only on focus. RoundedCornerShape(24) with an Int is 24 percent of the
                    // shorter side, so a 40dp-tall button gets 9.6dp corners.
                    CustomizableButton(
                        modifier = Modifier.width(120.dp),
                        text = buttonText,
                        colors = ButtonDefaults.colors(
                            containerColor = Color.Transparent,
                            contentColor = Color.White,
                            focusedContainerColor = orange,
                            focusedContentColor = Color.White
                        ),
                        icon = R.drawable.ic_play_small,
                        isFocused = true,
                        shape = ButtonDefaults.shape(RoundedCornerShape(24)),
                        onClick = { onPlayClick() }
                    )
                    // Read during composition because the Toast call below runs inside onClick,
                    // outside composition, where LocalContext.current cannot be read.
                    val context = LocalContext.current
                    // No buttons are drawn when customJson or customButtons is null. A null title
                    // shows as empty text.
                    product.customJson?.customButtons?.forEach { button ->
                        CustomizableButton(
                            modifier = Modifier
                                .padding(start = 12.dp),
                            buttonModifier = Modifier
                                .wrapContentWidth(),
                            text = button.title ?: "",
                            colors = ButtonDefaults.colors(
                                containerColor = Color.Transparent,
                                contentColor = Color.White,
                                focusedContainerColor = orange,
                                focusedContentColor = Color.White
                            ),
                            shape = ButtonDefaults.shape(RoundedCornerShape(24)),
                            onClick = {
                                when (button.action?.type) {
                                    // Type 1 opens another detail route built from the action
                                    // data. Example: data "42" gives
                                    // "detail_screen/42/custom_button".
                                    1 -> {
                                        navController.navigate("detail_screen/${button.action?.data}/custom_button")
                                    }

                                    2 -> {
                                        // The url is stored on the entry that is current before
                                        // navigating. After navigate, the current entry is the new
                                        // destination, so swapping these two steps would store it
                                        // somewhere else.
                                        navController.currentBackStackEntry?.savedStateHandle?.set(
                                            "url",
                                            button.action?.data
                                        )
                                        navController.navigate("browser_screen")
                                    }

                                    else -> {
                                        // Any other type, including a null action or null type,
                                        // shows the please_update text as a long toast.
                                        Toast
                                            .makeText(
                                                context,
                                                CommonR.string.please_update,
                                                Toast.LENGTH_LONG,
                                            ).show()
                                    }
                                }

                            }
                        )
                    }
                    // Both branches are identical except the unfocused container colour, which is
                    // orange only when liked.
                    if (uiState.isProductLiked == true) {
                        // onClick serves remote select presses, and detectTapGestures serves touch
                        // taps. Keying pointerInput on the callback restarts gesture detection
                        // when a new lambda instance arrives. Scale 1f in both states keeps focus
                        // from enlarging the button, and zero content padding centres the 18dp
                        // icon in the 36dp square.
                        Button(
                            modifier = Modifier
                                .padding(start = 14.dp)
                                .pointerInput(onLikeClick) {
                                    detectTapGestures(onTap = { _ ->
                                        onLikeClick.invoke()
                                    })
                                }
                                .size(36.dp),
                            onClick = { onLikeClick() },
                            scale = ButtonDefaults.scale(scale = 1f, focusedScale = 1f),
                            shape = ButtonDefaults.shape(RoundedCornerShape(12.dp)),
                            colors = ButtonDefaults.colors(
                                containerColor = orange,
                                focusedContainerColor = orange,
                            ),
                            border = ButtonDefaults.border(
                                Border(
                                    border = BorderStroke(1.dp, Color.White),
                                    shape = RoundedCornerShape(12.dp),
                                ),
                            ),
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_product_thumbs_up),
                                contentDescription = "Like",
                                colorFilter = ColorFilter.tint(Color.White),
                                modifier = Modifier.size(18.dp),
                            )
                        }
                    } else {
                        // Not liked, or null: a neutral container when unfocused, switching to
                        // orange on focus so the focused button stays visible.
                        Button(
                            modifier = Modifier
                                .padding(start = 14.dp)
                                .pointerInput(onLikeClick) {
                                    detectTapGestures(onTap = { _ ->
                                        onLikeClick.invoke()
                                    })
                                }
                                .size(36.dp),
                            onClick = { onLikeClick() },
                            scale = ButtonDefaults.scale(scale = 1f, focusedScale = 1f),
                            shape = ButtonDefaults.shape(RoundedCornerShape(12.dp)),
                            colors = ButtonDefaults.colors(
                                containerColor = Color(0xFF8C8A93),
                                focusedContainerColor = orange,
                            ),
                            border = ButtonDefaults.border(
                                Border(
                                    border = BorderStroke(1.dp, Color.White),
                                    shape = RoundedCornerShape(12.dp),
                                ),
                            ),
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_product_thumbs_up),
                                contentDescription = "Like",
                                colorFilter = ColorFilter.tint(Color.White),
                                modifier = Modifier.size(18.dp),
                            )
                        }
                    }
                    // Same pattern as like, keyed on isProductDisliked, with 8dp spacing after the
                    // like button.
                    if (uiState.isProductDisliked == true) {
                        Button(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .pointerInput(onDislikeClick) {
                                    detectTapGestures(onTap = { _ ->
                                        onDislikeClick.invoke()
                                    })
                                }
                                .size(36.dp),
                            onClick = { onDislikeClick() },
                            scale = ButtonDefaults.scale(scale = 1f, focusedScale = 1f),
                            shape = ButtonDefaults.shape(RoundedCornerShape(12.dp)),
                            colors = ButtonDefaults.colors(
                                containerColor = orange,
                                focusedContainerColor = orange,
                            ),
                            border = ButtonDefaults.border(
                                Border(
                                    border = BorderStroke(1.dp, Color.White),
                                    shape = RoundedCornerShape(12.dp),
                                ),
                            ),
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            // Rotated 180 degrees so the shared thumbs-up asset points down.
                            Image(
                                painter = painterResource(R.drawable.ic_product_thumbs_up),
                                contentDescription = "Dislike",
                                colorFilter = ColorFilter.tint(Color.White),
                                modifier = Modifier.size(18.dp).rotate(180.0f),
                            )
                        }
                    } else {
                        Button(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .pointerInput(onDislikeClick) {
                                    detectTapGestures(onTap = { _ ->
                                        onDislikeClick.invoke()
                                    })
                                }
                                .size(36.dp),
                            onClick = { onDislikeClick() },
                            scale = ButtonDefaults.scale(scale = 1f, focusedScale = 1f),
                            shape = ButtonDefaults.shape(RoundedCornerShape(12.dp)),
                            colors = ButtonDefaults.colors(
                                containerColor = Color(0xFF8C8A93),
                                focusedContainerColor = orange,
                            ),
                            border = ButtonDefaults.border(
                                Border(
                                    border = BorderStroke(1.dp, Color.White),
                                    shape = RoundedCornerShape(12.dp),
                                ),
                            ),
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_product_thumbs_up),
                                contentDescription = "Dislike",
                                colorFilter = ColorFilter.tint(Color.White),
                                modifier = Modifier.size(18.dp).rotate(180.0f),
                            )
                        }
                    }

                    //Bookmark Button
                    val interactionSource = remember { MutableInteractionSource() }
                    // Gives a State<Boolean> fed by the Surface that shares this interaction
                    // source. Reading .value below recomposes the icon and text whenever focus
                    // changes.
                    val isFocused = interactionSource.collectIsFocusedAsState()
                    // After the callback, product.isBookmarked is cleared, so the bookmark look
                    // then depends only on uiState.isProductBookmarked. The container is
                    // transparent in both states and the scale is fixed at 1, so only the icon and
                    // text colour show focus.
                    Surface(
                        onClick = {
                            onBookmarkClick.invoke()
                            product.isBookmarked = false
                        },
                        modifier = Modifier
                            .pointerInput(onBookmarkClick) {
                                detectTapGestures(
                                    onTap = { _ ->
                                        onBookmarkClick.invoke()
                                    },
                                )
                            },
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = Color.Transparent,
                            focusedContainerColor = Color.Transparent,
                        ),
                        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f, scale = 1f),
                        interactionSource = interactionSource,
                    ) {
                        Row(
                            verticalAlignment = Alignment.Top,
                        ) {
                            Icon(
                                modifier = Modifier
                                    .padding(start = 18.dp)
                                    .size(18.dp),
                                painter = if (uiState.isProductBookmarked == true || product.isBookmarked == true) {
                                    painterResource(R.drawable.ic_product_bookmarked)
                                } else {
                                    painterResource(R.drawable.ic_product_bookmark)
                                },
                                contentDescription = "Bookmark",
                                tint = if (isFocused.value) {
                                    orange
                                } else {
                                    Color.White
                                },
                            )
                            Text(
                                modifier = Modifier
                                    .padding(start = 2.dp),
                                text = if (uiState.isProductBookmarked == true || product.isBookmarked == true) {
                                    stringResource(R.string.product_unbookmark)
                                } else {
                                    stringResource(R.string.product_bookmark)
                                },
                                color = if (isFocused.value) {
                                    orange
                                } else {
                                    Color.White
                                },
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                                style = digitoonTypography.titleSmall,
                            )
                        }
                    }

                    //Lock button
                    val lockInteractionSource = remember { MutableInteractionSource() }
                    // A separate interaction source tracks lock focus on its own, independent of
                    // the bookmark.
                    val isLockFocused = lockInteractionSource.collectIsFocusedAsState()
                    // The lock item has a fixed icon and label. It reads no state, and its clicks
                    // go only to onLockClick.
                    Surface(
                        onClick = { onLockClick() },
                        modifier = Modifier
                            .pointerInput(onLockClick) {
                                detectTapGestures(
                                    onTap = { _ ->
                                        onLockClick.invoke()
                                    },
                                )
                            },
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = Color.Transparent,
                            focusedContainerColor = Color.Transparent,
                        ),
                        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f, scale = 1f),
                        interactionSource = lockInteractionSource,
                    ) {
                        Row(
                            verticalAlignment = Alignment.Top,
                        ) {
                            Icon(
                                modifier = Modifier
                                    .padding(start = 18.dp)
                                    .size(18.dp),
                                painter = painterResource(R.drawable.ic_product_lock),
                                contentDescription = "Lock",
                                tint = if (isLockFocused.value) {
                                    orange
                                } else {
                                    Color.White
                                },
                            )
                            Text(
                                modifier = Modifier
                                    .padding(start = 2.dp),
                                text = stringResource(R.string.product_lock),
                                color = if (isLockFocused.value) {
                                    orange
                                } else {
                                    Color.White
                                },
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                                style = digitoonTypography.titleSmall,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
internal fun FeatureAvatar(product: Product) {
    // The fade runs top to bottom from the first colour into the theme background, blending the
    // backdrop into the page.
    val gradient = Brush.verticalGradient(listOf(Color(0x77020614), background))
    // Crossfade eases the loaded image in over the placeholder, and Crop fills the full width by
    // 220dp, cutting overflow. A null featureAvatar passes a null url to the request.
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(product.featureAvatar?.xxhdpi)
            .crossfade(true)
            .build(),
        contentDescription = "Product Avatar",
        modifier = Modifier
            .fillMaxWidth()
            .height(220.dp),
        placeholder = painterResource(CommonR.drawable.placeholder_vertical),
        contentScale = ContentScale.Crop,
    )
    // At 240dp this is 20dp taller than the image, so the fade covers the whole image and ends in
    // plain background just below it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(240.dp)
            .background(gradient),
    )
}

@Composable
internal fun RatingRow(modifier: Modifier, product: Product) {
    // Items run left to right as length, optional language, optional presentation, views, rating
    // and age. A gray divider follows each of the first five.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.padding(top = 2.dp),
            text = product.filesLengthAsText(),
            color = Color.White,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = digitoonTypography.titleSmall,
        )
        VerticalDivider(
            modifier = Modifier
                .height(18.dp)
                .padding(horizontal = 16.dp),
            thickness = 1.dp,
            color = gray,
        )
        // A null attributes skips both language and presentation. Each carries its own trailing
        // divider, so a missing one leaves no doubled divider.
        product.attributes?.let {
            it.language?.let { language ->
                Text(
                    text = language,
                    color = Color.White,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    style = digitoonTypography.titleSmall,
                )

                VerticalDivider(
                    modifier = Modifier
                        .height(18.dp)
                        .padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = gray,
                )
            }

            it.presentation?.let { presentation ->
                Text(
                    text = presentation,
                    color = Color.White,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    style = digitoonTypography.titleSmall,
                )

                VerticalDivider(
                    modifier = Modifier
                        .height(18.dp)
                        .padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = gray,
                )
            }
        }
        Icon(
            modifier = Modifier
                .size(18.dp),
            painter = painterResource(R.drawable.ic_product_views),
            contentDescription = "Total View",
            tint = Color.White,
        )
        Text(
            modifier = Modifier.padding(start = 6.dp),
            text = addTotalViewSuffix(product.totalView),
            color = Color.White,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = digitoonTypography.titleSmall,
        )
        VerticalDivider(
            modifier = Modifier
                .height(18.dp)
                .padding(horizontal = 16.dp),
            thickness = 1.dp,
            color = gray,
        )
        Icon(
            modifier = Modifier
                .size(18.dp),
            painter = painterResource(R.drawable.ic_product_thumbs_up),
            contentDescription = "Rating",
            tint = Color.White,
        )
        Text(
            modifier = Modifier.padding(start = 6.dp),
            text = String.format(
                stringResource(R.string.rating_number),
                convertScoreToRatingPercentage(product.commentsSummery ?: emptyList()),
            ),
            color = Color.White,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = digitoonTypography.titleSmall,
        )
        VerticalDivider(
            modifier = Modifier
                .height(18.dp)
                .padding(horizontal = 16.dp),
            thickness = 1.dp,
            color = gray,
        )
        Icon(
            modifier = Modifier
                .size(18.dp),
            painter = painterResource(R.drawable.ic_product_age_range),
            contentDescription = "Age Range",
            tint = Color.White,
        )
        Text(
            modifier = Modifier.padding(start = 6.dp),
            text = String.format(
                stringResource(R.string.age_range),
                product.approvedAge,
            ),
            color = Color.White,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = digitoonTypography.titleSmall,
        )
    }
}
