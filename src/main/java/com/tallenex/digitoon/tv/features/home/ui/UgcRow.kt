/*
 * Draws a home-screen row of circular user avatars over a rounded banner image, for a TV
 * focus-driven UI. UgcRow lays out the background, a title and a horizontal lazy row. The row
 * starts with an add circle and then has one avatar circle per Ugc. Every circle is drawn by
 * UgcCircle, which supplies the focus border, focus scaling and click handling, and hosts whatever
 * content the caller passes. The scroll state is created by the caller and passed in, so the row's
 * scroll position is kept outside this function.
 */
package com.tallenex.digitoon.tv.features.home.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.list.TvLazyListState
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tallenex.digitoon.core.data.model.Banner
import com.tallenex.digitoon.core.data.model.Ugc
import com.tallenex.digitoon.core.utils.getColor
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.widgets.shimmerEffect

/**
 * Clicks are reported as an index into ugcItems, or through onAddUgcClick for the leading circle,
 * never as a Ugc object.
 */
@Composable
internal fun UgcRow(
    modifier: Modifier = Modifier,
    state: TvLazyListState,
    title: String,
    banner: Banner?,
    ugcItems: List<Ugc>,
    onUgcClick: (position: Int) -> Unit,
    onAddUgcClick: () -> Unit
) {
    // The fixed 150dp height bounds the background image, which fills this box, while the title
    // and circles are stacked above it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(150.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null banner gives the request null data; the image is still laid out at full size with
        // 14dp rounded corners.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(banner?.bgImg)
                .crossfade(true)
                .build(),
            contentDescription = "UGC Background",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(14.dp)),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier.padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title color comes from the banner's hex color via getColor, and falls back to
            // white when the banner or its color is null.
            Text(
                text = title,
                modifier = Modifier
                    .padding(start = 24.dp),
                color = banner?.hexBgColor?.getColor() ?: Color.White,
                fontSize = 17.sp,
                textAlign = TextAlign.Center,
                style = digitoonTypography.titleMedium
            )

            // The hoisted state lets the caller read or restore how far the row has scrolled.
            TvLazyRow(
                state = state,
                contentPadding = PaddingValues(top = 8.dp),
            ) {
                // The add circle always occupies row position 0, so avatar row positions are one
                // ahead of ugcItems indices.
                item {
                    // It passes ugc = null and empty content, so only the gradient border is
                    // drawn.
                    UgcCircle(
                        modifier = Modifier.padding(start = 4.dp),
                        ugc = null,
                        onClick = {
                            onAddUgcClick()
                        },
                        content = {

                        }
                    )
                }

                // Items are generated by count with no keys, so per-item remembered state follows
                // position rather than identity.
                items(ugcItems.size) { index ->
                    val ugc = ugcItems[index]

                    // This lambda ignores the Ugc that UgcCircle hands back and reports the list
                    // index instead. For example, with three items, clicking row position 2
                    // reports index 1.
                    UgcCircle(
                        modifier = Modifier,
                        ugc = ugc,
                        onClick = {
                            onUgcClick(index)
                        },
                        content = {
                            var showShimmer by remember { mutableStateOf(true) }
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(ugc.userUgc?.avatar)
                                    .crossfade(true).build(),
                                contentDescription = "UGC Background",
                                modifier = Modifier
                                    .fillMaxSize()
                                    .clip(CircleShape)
                                    .background(Color.White),
                                onSuccess = {
                                    showShimmer = false
                                },
                                contentScale = ContentScale.Crop,
                            )

                            if (showShimmer) {
                                // The shimmer covers the avatar until onSuccess clears the flag.
                                // If the load never succeeds, including when the avatar is null,
                                // the shimmer stays visible.
                                Box(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(CircleShape)
                                        .shimmerEffect()
                                )
                            }

                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws one focusable circular tile and passes its own ugc back to onClick, which may be null for
 * the add tile.
 */
@Composable
internal fun UgcCircle(
    modifier: Modifier,
    ugc: Ugc?,
    onClick: (Ugc?) -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // Size is applied before padding, so the 100dp tile leaves an 84dp circle inside. On focus,
    // that circle grows by 1.2 within the cyan-to-purple gradient border.
    FocusableSurface(
        modifier = modifier
            .size(100.dp)
            .padding(8.dp),
        border = ClickableSurfaceDefaults.border(
            border = Border(
                border = BorderStroke(
                    2.dp,
                    Brush.horizontalGradient(
                        listOf(
                            Color(0xff3EDCFF),
                            Color(0xffB821FF)
                        )
                    )
                ),
                shape = CircleShape
            )
        ),
        scale = ClickableSurfaceDefaults.scale(
            focusedScale = 1.2f
        ),
        onClick = {
            onClick(ugc)
        }
    ) {
        // A full-size Box gives content a BoxScope, so later children such as the shimmer are
        // drawn on top of earlier ones.
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            content()
        }
    }
}
