/*
 * Renders a titled, horizontally scrolling TV row of episode cards, one per entry in the given
 * file list, and reports the clicked file back through the callback. Each card stacks a thumbnail,
 * a bottom gradient and a watch-state overlay in a bottom-aligned Box, with the episode name below
 * it. The watch state comes from the ratio of watched length to total length: above 0.9 it shows a
 * green "watched" strip, above zero it shows a progress bar, and otherwise it shows nothing.
 */
package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.data.model.File
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.product.Avatar
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.detail.R

/**
 * The modifier is applied to the outer column with full width added, so callers control outer
 * padding and placement. Clicks pass the exact File taken from the list at that index.
 */
@Composable
fun ProductDetailEpisodes(
    modifier: Modifier,
    files: List<File>,
    onItemClick: (File) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Section title, inset by 12dp so that it lines up with the 12dp horizontal padding of the
        // first card.
        Text(
            text = stringResource(R.string.episodes),
            color = Color.White,
            fontSize = 16.sp,
            textAlign = TextAlign.Start,
            style = digitoonTypography.labelMedium,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start)
                    .padding(start = 12.dp),
        )
        // TvLazyRow composes cards lazily as focus moves along the row, so long episode lists are
        // not all composed at once.
        TvLazyRow(
            modifier =
                Modifier
                    .padding(top = 14.dp),
        ) {
            // Items are keyed only by position, so `it` is the index into files and the remembered
            // state below belongs to a slot, not to a particular file.
            items(files.size) {
                // Each card slot keeps its own FocusRequester across recompositions, and it is
                // attached to that card's surface.
                val focusRequester = remember { FocusRequester() }
                val file = files[it]
                // The ratio is computed in Double and then narrowed. For example, 570 watched of
                // 600 gives 0.95, 540 of 600 gives 0.9, and 0 watched gives 0. With a zero length,
                // 0/0 yields NaN, which fails both comparisons below, while a positive watched
                // value over zero yields Infinity, which takes the watched branch.
                val watchedLengthPercent = (file.watchedLength.toDouble() / file.length).toFloat()
                val itemModifier = Modifier.padding(horizontal = 12.dp)
                if (it == 0) {
                    itemModifier.focusTarget()
                }
                // The unnamed 12.dp argument is passed positionally as FocusableSurface's second
                // parameter.
                FocusableSurface(
                    modifier = itemModifier.focusRequester(focusRequester),
                    12.dp,
                    onClick = { onItemClick(file) },
                ) {
                    // IntrinsicSize.Min sizes the column to its narrowest content that still fits,
                    // which is at least the 120dp thumbnail, so the title wraps within the card
                    // instead of stretching it.
                    Column(
                        modifier =
                            Modifier
                                .width(IntrinsicSize.Min),
                    ) {
                        // BottomCenter stacks the gradient, the badge and the progress bar against
                        // the bottom edge of the thumbnail.
                        Box(
                            contentAlignment = Alignment.BottomCenter,
                        ) {
                            // A missing avatar or xxhdpi URL falls back to an empty string rather
                            // than null.
                            Avatar(
                                url = file.avatar?.xxhdpi ?: "",
                                width = 120.dp,
                                roundBorderTop = true,
                                roundBorderBottom = true,
                            )
                            // This gradient fades from transparent to a translucent dark tone over
                            // the bottom 60dp, so the badge and bar sit on a darker band.
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxWidth()
                                        .height(60.dp)
                                        .background(
                                            brush =
                                                Brush.verticalGradient(
                                                    colors =
                                                        listOf(
                                                            Color.Transparent,
                                                            Color(0x6F020614),
                                                        ),
                                                ),
                                        ),
                            )
                            // The threshold is strict. With a 600-unit episode, 540 watched (0.9)
                            // still shows a bar at 90%, while 541 and above show the watched
                            // strip.
                            if (watchedLengthPercent > 0.9) {
                                // The clipped bottom corners use a 12dp radius, matching the 12dp
                                // passed to the surface, so the strip follows the card's rounded
                                // bottom edge.
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Center,
                                    modifier =
                                        Modifier
                                            .fillMaxWidth()
                                            .clip(
                                                RoundedCornerShape(
                                                    bottomStart = 12.dp,
                                                    bottomEnd = 12.dp,
                                                ),
                                            )
                                            .background(color = Color(0xff00815A))
                                            .padding(vertical = 6.dp),
                                ) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_product_watched),
                                        contentDescription = "Product Watched",
                                        modifier =
                                            Modifier
                                                .size(16.dp),
                                    )
                                    Text(
                                        modifier =
                                            Modifier
                                                .padding(start = 6.dp),
                                        text = stringResource(R.string.product_watched),
                                        color = Color.White,
                                        fontSize = 11.sp,
                                        textAlign = TextAlign.Start,
                                        style = digitoonTypography.labelSmall,
                                    )
                                }
                            } else if (watchedLengthPercent > 0.0f) {
                                // Under a right-to-left layout direction the indicator would fill
                                // from the right. Forcing Ltr here makes progress always grow left
                                // to right, while the surrounding text keeps the locale direction.
                                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                                    // The lambda form of progress lets the indicator read the
                                    // value when it draws. It is 100dp wide inside the 120dp
                                    // thumbnail, with a 4dp gap above the bottom edge.
                                    LinearProgressIndicator(
                                        progress = { watchedLengthPercent },
                                        modifier =
                                            Modifier
                                                .padding(bottom = 4.dp)
                                                .width(100.dp)
                                                .height(5.dp)
                                                .clip(RoundedCornerShape(50f)),
                                        color = Color(0xff00D695),
                                        trackColor = Color.White,
                                    )
                                }
                            }
                        }
                        // The episode name falls back to an empty string when absent. It is capped
                        // at three lines and starts 8dp below the thumbnail.
                        Text(
                            text = file.avFileName ?: "",
                            color = Color.White,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Start,
                            maxLines = 3,
                            style = digitoonTypography.labelSmall,
                            modifier =
                                Modifier
                                    .align(Alignment.Start)
                                    .padding(top = 8.dp),
                        )
                    }
                }
            }
        }
    }
}
