/*
 * Renders a TV parental-control screen with two sections: a horizontal row of age-limit choices
 * and a six-column grid of locked products. ParentalControlScreen lays out both sections and
 * passes the same AuthenticationUiState and onEvent callback to AgeLimitList and
 * LockedProductList. Neither list changes the state directly; each user choice is sent upward as a
 * SetAgeLimit or UnlockProduct event. Picking an age limit can lead to navigation to the home
 * route. Unlocking a product also removes it from a list held locally by the grid.
 */
package com.tallenex.digitoon.tv.features.authentication.ui

import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.navigation.NavController
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.foundation.lazy.grid.items
import androidx.tv.foundation.lazy.list.TvLazyColumn
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.foundation.lazy.list.item
import androidx.tv.foundation.lazy.list.items
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tallenex.digitoon.core.utils.tagForItem
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.dummy.DummyFocusableView
import com.tallenex.digitoon.tv.common.product.Avatar
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.features.authentication.AuthenticationEvent
import com.tallenex.digitoon.tv.features.authentication.AuthenticationUiState
import com.tallenex.digitoon.tv.features.authentication.R

/**
 * Lays out the whole screen as a single vertical lazy column of two items, the age section and the
 * locked-product section, both start-aligned on the theme background. controller is optional; when
 * it is null, a successful age-limit change causes no navigation.
 */
@Composable
fun ParentalControlScreen(
    controller: NavController? = null,
    uiState: AuthenticationUiState,
    onEvent: (AuthenticationEvent) -> Unit
) {
    TvLazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(background)
            .padding(14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first item holds the age-range heading, its description and the button row. Because
        // these are one lazy item, the row is composed or disposed together with its heading.
        item {
            DummyFocusableView()
            Text(
                modifier = Modifier,
                text = stringResource(id = R.string.age_range_title),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                textAlign = TextAlign.Start,
                style = digitoonTypography.titleSmall
            )
            Text(
                modifier = Modifier.padding(top = 10.dp),
                text = stringResource(id = R.string.age_range_description),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                color = Color.White,
                textAlign = TextAlign.Start,
                style = digitoonTypography.titleSmall
            )

            // The navigation controller is passed only to the age list, since only a successful
            // age-limit change navigates anywhere.
            AgeLimitList(
                controller = controller,
                uiState = uiState,
                onEvent = onEvent
            )
        }
        // The second item holds the locked-product heading, its description and the grid. A
        // DummyFocusableView is placed at the start of the first item and another at the end of
        // this one, so they bracket all the focusable content.
        item {
            Text(
                modifier = Modifier.padding(top = 24.dp),
                text = stringResource(id = R.string.locked_product_title),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                color = Color.White,
                textAlign = TextAlign.Start,
                style = digitoonTypography.titleSmall
            )
            Text(
                modifier = Modifier.padding(top = 10.dp),
                text = stringResource(id = R.string.locked_product_description),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                color = Color.White,
                textAlign = TextAlign.Start,
                lineHeight = 30.sp,
                style = digitoonTypography.titleSmall
            )

            LockedProductList(
                uiState = uiState,
                onEvent = onEvent
            )
            DummyFocusableView()
        }
    }
}

/**
 * Builds a centred horizontal row with one button per entry in uiState.ageLimit. Each button has a
 * circular logo that overlaps its start edge. A click sends SetAgeLimit for that entry's id.
 */
@Composable
fun AgeLimitList(
    controller: NavController? = null,
    uiState: AuthenticationUiState,
    onEvent: (AuthenticationEvent) -> Unit,
) {
    TvLazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The item count falls back to 0 when ageLimit is null. The !! on the next line is
        // therefore reached only when the list exists.
        items(uiState.ageLimit?.size ?: 0) { index ->
            val item = uiState.ageLimit!![index]
            val context = LocalContext.current
            // Every entry except the last gets 52.dp of end padding. With three entries, the first
            // two are followed by a gap and the third is not, so the centred row has no trailing
            // space.
            Box(
                modifier = Modifier
                    .then(
                        if (index != uiState.ageLimit.size - 1) {
                            Modifier.padding(end = 52.dp)
                        } else Modifier
                    ),
                contentAlignment = Alignment.CenterStart
            ) {
                // The entry's isSet flag is passed as the button's isFocused argument, so the
                // currently set limit is marked from state rather than from real D-pad focus. A
                // null title is shown as an empty string.
                CustomizableButton(
                    modifier = Modifier
                        .width(200.dp)
                        .zIndex(0f),
                    text = item.title ?: "",
                    isFocused = item.isSet
                ) {
                    // The toast appears on every click, before the event is sent and before any
                    // result is known.
                    Toast.makeText(context, R.string.apply_age_limit, Toast.LENGTH_LONG).show()
                    // The event carries a callback that receives the result. Only a true result
                    // leads to navigation; false does nothing here.
                    onEvent(
                        AuthenticationEvent.SetAgeLimit(
                            ageLimitId = item.id,
                            isSuccess = {
                                if (it) controller?.navigate("home_screen") {
                                    // Popping up to home_screen inclusively removes any existing
                                    // home entry before the new one is pushed. This leaves a
                                    // single home destination at the top of the back stack rather
                                    // than a duplicate.
                                    popUpTo("home_screen") {
                                        inclusive = true
                                    }
                                }
                            }
                        )
                    )
                }

                // The logo is drawn at zIndex 1 over the button's zIndex 0. offset follows layout
                // direction, so the -32.dp shift pushes the 72.dp circle past the start edge of
                // the box in both LTR and RTL.
                AsyncImage(
                    modifier = Modifier
                        .offset(x = (-32).dp)
                        .size(72.dp)
                        .clip(CircleShape)
                        .background(Color(0xFFFFEA90))
                        .zIndex(1f),
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(item.logo)
                        .crossfade(true)
                        .build(),
                    contentDescription = "Age Limit Icon",
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
}

/**
 * Shows locked products as a grid of avatar tiles. Each tile carries a lock icon and the product
 * name below it. Clicking a tile sends UnlockProduct for that tile's id.
 */
@Composable
fun LockedProductList(
    uiState: AuthenticationUiState,
    onEvent: (AuthenticationEvent) -> Unit
) {
    // The list is seeded from uiState.lockedProducts and is then owned locally, so an unlocked
    // item disappears at once without waiting for new state. Keyed on the loaded list, so a list
    // that arrives after the answer (the lock screen shows once either of its two loads ends)
    // still fills the grid. A null list is shown as an empty grid.
    val list = remember(uiState.lockedProducts) {
        (uiState.lockedProducts ?: emptyList()).toMutableStateList()
    }
    // The grid has a fixed height of 500.dp. It is nested inside the vertically scrolling
    // TvLazyColumn, and a lazy grid scrolling the same way needs a bounded height there. With six
    // fixed columns, seven products fill one full row plus one tile in the next.
    TvLazyVerticalGrid(
        modifier = Modifier
            .fillMaxWidth()
            .height(500.dp)
            .padding(top = 14.dp),
        columns = TvGridCells.Fixed(6)
    ) {
        // Cells are indexed into the local snapshot list. A removal from that list changes its
        // size and recomposes the grid without the item.
        items(list.size) { index ->
            val item = list[index]

            // Each cell keeps its own interaction source. Its focused state drives the text label
            // that appears only on focus.
            val interactionSource = remember { MutableInteractionSource() }
            val focus = interactionSource.collectIsFocusedAsState()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The focus border is orange and the resting border is transparent at the same
                // 2.dp width, so gaining focus does not shift the layout. The focused scale of 1.0
                // keeps the tile from growing.
                FocusableSurface(
                    modifier = Modifier
                        .testTag(tagForItem(item.id))
                        .padding(horizontal = 8.dp, vertical = 8.dp)
                        .apply {
                            if (index == 0) this.focusTarget()
                        },
                    scale = ClickableSurfaceDefaults.scale(focusedScale = 1.0f),
                    border = ClickableSurfaceDefaults.border(
                        focusedBorder = Border(
                            border = BorderStroke(2.dp, color = orange)
                        ),
                        border = Border(
                            border = BorderStroke(2.dp, color = Color.Transparent)
                        )
                    ),
                    onClick = {
                        item.id?.let {
                            // The click is handled only when the product has an id. A product with
                            // a null id sends no event and stays in the grid.
                            onEvent(
                                AuthenticationEvent.UnlockProduct(
                                    productId = it,
                                    isSuccess = { }
                                )
                            )
                            // The removal runs right after the event is sent. The callback passed
                            // with the event is empty, so the result has no effect on the removal.
                            list.remove(item)
                        }
                    },
                    interactionSource = interactionSource,
                    content = {
                        Box(contentAlignment = Alignment.TopStart) {
                            // The avatar is passed the xxhdpi image of the product's avatar, which
                            // is null when the product has no avatar, at a size of 140.dp.
                            Avatar(
                                item.avatar?.xxhdpi,
                                140.dp,
                                true,
                                true
                            )
                            // This column is drawn after the avatar in the same top-start Box, so
                            // the lock icon and the focus label sit over the avatar's top-start
                            // corner.
                            Column(
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Image(
                                    modifier = Modifier.size(32.dp),
                                    painter = painterResource(id = R.drawable.ic_lock),
                                    contentDescription = "Unlock Product"
                                )
                                // The label is composed only while the tile's interaction source
                                // reports focus. It disappears as soon as focus moves to another
                                // tile.
                                if (focus.value) {
                                    Text(
                                        modifier = Modifier
                                            .padding(top = 4.dp)
                                            .align(Alignment.Start)
                                            .clip(
                                                shape = RoundedCornerShape(
                                                    topEnd = 8.dp,
                                                    bottomEnd = 8.dp
                                                )
                                            )
                                            .background(orange)
                                            .padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
                                        text = "\u0644\u063a\u0648 \u0642\u0641\u0644",
                                        fontSize = 12.sp,
                                        color = Color.White,
                                        textAlign = TextAlign.Start,
                                        style = digitoonTypography.labelSmall
                                    )
                                }
                            }
                        }
                    }
                )
                // Long names are cut to one line with an ellipsis. This keeps every cell in a row
                // the same height under the tile.
                Text(
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(start = 8.dp, top = 8.dp, end = 8.dp),
                    text = item.name,
                    fontSize = 14.sp,
                    color = Color.White,
                    textAlign = TextAlign.Start,
                    style = digitoonTypography.labelSmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Design-time preview of the full screen.
 */
@Preview(
    name = "Parental Control",
    showBackground = true
)
@Composable
fun ParentalControlScreenPreview() {
    // The preview forces right-to-left layout, so every start-aligned element renders from the
    // right edge. It uses a default AuthenticationUiState, a no-op event handler and no
    // controller, so nothing navigates.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        ParentalControlScreen(
            uiState = AuthenticationUiState(),
            onEvent = { }
        )
    }
}
