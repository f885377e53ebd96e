/*
 * A side navigation rail for a TV screen, built with Compose: MiniDrawer draws the screen content
 * and lays a column of DrawerItem entries over its start edge. The rail's width animates between
 * 50 and 200 dp from a caller-owned open flag. The rail never changes that flag itself; it asks
 * through updateDrawerState to open on touch-down or item focus, and to close just before a
 * selection is forwarded. comparePartialStrings decides when a route counts as fullscreen, which
 * hides the rail entirely.
 */
package com.tallenex.digitoon.tv.drawer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import coil.compose.AsyncImage
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.focusedColor
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.common.theme.rightLineShape
import com.tallenex.digitoon.tv.common.theme.unselectedColor
import com.tallenex.digitoon.tv.drawer.model.DrawerItem

/**
 * The default arguments call drawerItems.first(), which throws NoSuchElementException on an empty
 * list unless both defaults are supplied by the caller.
 */
@Composable
fun MiniDrawer(
    drawerItems: List<DrawerItem>,
    fullscreenRoutes: List<String>,
    selectedDrawerItem: DrawerItem = drawerItems.first(),
    currentRoute: String = drawerItems.first().nav.route,
    isDrawerOpened: Boolean,
    updateDrawerState: (Boolean) -> Unit,
    onMenuSelected: (DrawerItem) -> Unit,
    content: @Composable () -> Unit,
) {

    // Routes match on their first path segment only: currentRoute "player/12" against fullscreen
    // route "player" gives "player" == "player", so the rail hides and the content loses its start
    // padding.
    val isFullscreen = fullscreenRoutes.any { comparePartialStrings(it, currentRoute) }

    // The animated value is read only inside the layout block below, so each animation frame
    // re-measures the rail to its new width.
    val width by animateFloatAsState(
        targetValue = if (isDrawerOpened) 200f else 50f,
        animationSpec = tween(200, easing = FastOutSlowInEasing), label = "width",
    )
    val density = LocalDensity.current

    Box(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The 50 dp padding equals the collapsed rail width, so an opened rail (200 dp) overlaps
        // the content instead of pushing it; zIndex 0 keeps the content underneath.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .zIndex(0f)
                .background(color = background)
                .padding(start = if (isFullscreen) {
                    0.dp
                } else {
                    50.dp
                })
        ) {
            content()
        }
        // Horizontal expand and shrink let the rail slide in and out when the route enters or
        // leaves fullscreen.
        AnimatedVisibility(
            visible = !isFullscreen,
            enter = expandHorizontally(),
            exit = shrinkHorizontally(),
        ) {
            Column(
                modifier = Modifier
                    .pointerInput(isDrawerOpened, {
                        // While collapsed, the first touch-down anywhere on the rail opens the
                        // drawer; once opened, a touch-down is only awaited (never consumed), so
                        // item taps reach the items and the loop waits instead of spinning.
                        awaitEachGesture {
                            awaitFirstDown()
                            if (!isDrawerOpened) {
                                updateDrawerState.invoke(true)
                            }
                        }
                    })
                    .fillMaxHeight()
                    .zIndex(1f)
                    .background(background)
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(
                            constraints.copy(
                                // Limit the max width to the animated drawer width
                                maxWidth = with(density) { width.dp.toPx().toInt() },
                            ),
                        )
                        // The column is measured with its max width capped at the animated width,
                        // for example 200 dp at density 2 gives 400 px, and then placed at the
                        // origin. The items fill that width, and their labels clip rather than
                        // wrap while the rail is narrow.
                        layout(placeable.width, placeable.height) {
                            placeable.place(0, 0)
                        }
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // Focusing any item asks to open the drawer, while losing focus asks for nothing;
                // selecting an item closes the drawer first and then forwards the item.
                drawerItems.forEach {
                    DrawerItem(
                        drawerItem = it,
                        selectedDrawerItem = selectedDrawerItem,
                        onDrawerFocusChanged = { isFocused ->
                            if (isFocused) {
                                updateDrawerState.invoke(true)
                            }
                        }, onMenuSelected = {
                            updateDrawerState.invoke(false)
                            onMenuSelected.invoke(it)
                        })
                }
            }
        }
    }
}


/**
 * Renders one rail entry as a TV Surface. Its border, text and icon colors depend on whether it is
 * the selected item and whether it currently has focus.
 */
@Composable
fun DrawerItem(
    drawerItem: DrawerItem,
    selectedDrawerItem: DrawerItem,
    onDrawerFocusChanged: ((Boolean) -> Unit),
    onMenuSelected: ((DrawerItem) -> Unit)
) {
    // The same interaction source is handed to the Surface, so focused tracks the Surface's own
    // focus state.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()


    // Selection compares nav ids, not object identity, so an equal item rebuilt elsewhere still
    // shows as selected.
    val isSelected = selectedDrawerItem.nav.id == drawerItem.nav.id
    // The selected item gets a 6 dp orange line in rightLineShape; the check below swaps in the
    // default border for every other item.
    var border = ClickableSurfaceDefaults.border(
        border = Border(
            border = BorderStroke(6.dp, orange),
            shape = rightLineShape
        )
    )

    val itemModifier =
        Modifier
            .padding(vertical = 8.dp)
            .padding(end = 8.dp)
            .fillMaxWidth()
            .height(44.dp)
            .pointerInput(onMenuSelected, {
                detectTapGestures(onTap = {
                    onMenuSelected(drawerItem)
                })
            })
            .onFocusChanged {
                // Reports every focus change; MiniDrawer acts only on gaining focus.
                onDrawerFocusChanged(it.isFocused)
            }
    if (!isSelected) {
        border = ClickableSurfaceDefaults.border()
    }
    // Both scale factors are 1, so the item does not grow when focused or pressed.
    val scale = ClickableSurfaceDefaults.scale(1f, 1f)
    val colors = ClickableSurfaceDefaults.colors(background, unselectedColor, focusedColor, orange, Color.Transparent, orange)
    Surface(
        onClick = {
            onMenuSelected(drawerItem)
        },
        modifier = itemModifier,
        colors = colors,
        scale = scale,
        border = border,
        interactionSource = interactionSource,
    ) {

        // Text is white only when the item is neither focused nor selected; either state alone
        // makes it orange.
        val textColor = if (!focused && !isSelected) {
            Color.White
        } else {
            orange
        }

        // The icon tint follows the same white-or-orange rule as the text, so the icon and label
        // always match.
        val mColorFilter = if (!focused && !isSelected) {
            ColorFilter.tint(
                color = Color.White
            )
        } else {
            ColorFilter.tint(
                color = orange
            )
        }

        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The same drawable id serves as the Coil model and as the placeholder, so the icon
            // shows while loading; the localized text doubles as its content description.
            AsyncImage(
                model = drawerItem.icon.iconRes,
                contentDescription = drawerItem.text.getContent(
                    context = LocalContext.current
                ),
                modifier = Modifier.size(28.dp),
                placeholder = painterResource(id = drawerItem.icon.iconRes),
                contentScale = ContentScale.Fit,
                colorFilter = mColorFilter
            )
            Text(
                text = drawerItem.text.getContent(
                    context = LocalContext.current
                ),
                modifier = Modifier.padding(start = 10.dp),
                color = textColor,
                fontSize = 14.sp,
                textAlign = TextAlign.Start, overflow = TextOverflow.Clip,
                maxLines = 1,
                style = digitoonTypography.titleLarge,
            )
        }
    }
}



/**
 * Compares only the text before the first '/'. For example "details/5" and "details/9" both become
 * "details" and match, while "a" and "ab/1" do not. A string with no slash is compared whole, and
 * one starting with '/' reduces to an empty first part.
 */
fun comparePartialStrings(str1: String, str2: String): Boolean {
    fun getFirstPart(s: String): String {
        val index = s.indexOf('/')
        return if (index != -1) s.substring(0, index) else s
    }

    val part1 = getFirstPart(str1)
    val part2 = getFirstPart(str2)
    return part1 == part2
}


/**
 * Previews the rail collapsed and right-to-left, with no fullscreen routes and empty content.
 */
@ExternalPreview()
@Composable
fun MiniDrawerPreview() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        MiniDrawer(drawerItems = drawerItems, fullscreenRoutes = emptyList(), isDrawerOpened = false, updateDrawerState = {}, onMenuSelected = {}) {
        }
    }
}
