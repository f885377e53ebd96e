/*
 * Draws a fixed-width, full-height side panel where the user picks one subtitle track or turns
 * subtitles off. The caller owns the selection. It passes in the list and the current choice, and
 * gets each pick back through the callback. The panel keeps no selection state of its own and only
 * shows what it is given on the next recomposition. A leading row reports null, and each following
 * row reports its own list entry. When the first real entry is composed, it takes focus so D-pad
 * navigation starts there.
 */
package com.tallenex.digitoon.tv.player.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.RadioButton
import androidx.tv.material3.RadioButtonDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.player.R
import com.tallenex.digitoon.tv.player.model.Subtitle

/**
 * The off row shows as selected exactly when selectedSubtitle is null, so the default null marks
 * subtitles as off. When onSubtitleSelected is null, every row can still take focus and be
 * clicked, but clicks report nothing and the marked radio never changes.
 */
@Composable
fun SubtitleTrackSelection(
    subtitles: List<Subtitle>,
    selectedSubtitle: Subtitle? = null,
    onSubtitleSelected: ((Subtitle?) -> Unit)? = null

) {
    // The column has only two children, the title and the list. SpaceBetween keeps the title at
    // the top of the 300 dp panel and pushes a list shorter than the remaining height down to the
    // bottom edge.
    Column(
        modifier = Modifier
            .width(300.dp)
            .fillMaxHeight()
            .background(background),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            text = stringResource(R.string.subtitle),
            fontSize = 18.sp,
            style = digitoonTypography.titleMedium,
            textAlign = TextAlign.Center,
            color = Color.White
        )

        // The list holds one fixed off row followed by one row per subtitle, so n subtitles give n
        // + 1 selectable rows.
        LazyColumn(
            modifier = Modifier.padding(bottom = 24.dp),
        ) {
            // This is the off row. Both its surface and its radio report null, which is the same
            // value that makes this row appear selected.
            item {
                // The source is remembered so the surface keeps the same interaction source, and
                // with it its focus and press state, across recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Center
                ) {
                    // When unfocused, the container and content colours are transparent, so the
                    // row blends into the panel. On focus, the row turns half-transparent white
                    // with a 1 dp white border and 6 dp rounded corners, which marks the row the
                    // D-pad is on.
                    Surface(
                        onClick = {
                            onSubtitleSelected?.invoke(null)
                        },
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .padding(horizontal = 8.dp),
                        shape = ClickableSurfaceDefaults.shape(focusedShape = RoundedCornerShape(6.dp)),
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = Color.Transparent,
                            contentColor = Color.Transparent,
                            focusedContainerColor = Color.White.copy(alpha = .5f),
                            focusedContentColor = orange,
                        ),
                        border = ClickableSurfaceDefaults.border(
                            focusedBorder = Border(
                                border = BorderStroke(1.dp, color = Color.White),
                                shape = RoundedCornerShape(6.dp)
                            )
                        ),
                        interactionSource = interactionSource
                    ) {
                        Row(modifier = Modifier
                            .fillMaxWidth().padding(12.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                            ) {
                            // Clicking the radio directly reports the same null as clicking the
                            // surface, so both paths give the caller one value.
                            RadioButton(
                                selected = selectedSubtitle == null,
                                onClick = {
                                    onSubtitleSelected?.invoke(null)
                                },
                                modifier = Modifier,
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = orange,
                                    unselectedColor = Color.White
                                )
                            )
                            Text(
                                modifier = Modifier.wrapContentWidth()
                                    .padding(start = 12.dp),
                                text = "غیرفعال",
                                fontSize = 14.sp,
                                style = digitoonTypography.titleMedium,
                                textAlign = TextAlign.Start, color = Color.White
                            )
                        }
                    }

                }
            }
            // Rows are created by position with no key. Remembered focus requesters and
            // interaction sources therefore belong to an index, not to a particular Subtitle, and
            // after the list changes the state at index 0 serves whatever entry now sits first.
            items(subtitles.size) { index ->
                val focus = remember { FocusRequester() }
                val interactionSource = remember { MutableInteractionSource() }
                // The entry is captured by both click lambdas below, so either click reports the
                // object at this index when the row was composed.
                val item = subtitles[index]
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The styling matches the off row. This surface also carries the focus
                    // requester, so the first entry can be focused from the effect below.
                    Surface(
                        onClick = {
                            onSubtitleSelected?.invoke(item)
                        },
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .padding(horizontal = 8.dp)
                            .focusRequester(focus),
                        shape = ClickableSurfaceDefaults.shape(focusedShape = RoundedCornerShape(6.dp)),
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = Color.Transparent,
                            contentColor = Color.Transparent,
                            focusedContainerColor = Color.White.copy(alpha = .5f),
                            focusedContentColor = orange,
                        ),
                        border = ClickableSurfaceDefaults.border(
                            focusedBorder = Border(
                                border = BorderStroke(1.dp, color = Color.White),
                                shape = RoundedCornerShape(6.dp)
                            )
                        ),
                        interactionSource = interactionSource
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(12.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The radio is marked by equality with selectedSubtitle. If two
                            // entries equal it, both radios show as selected. If selectedSubtitle
                            // is non-null but missing from the list, no row is marked, not even
                            // the off row.
                            RadioButton(
                                selected = item == selectedSubtitle,
                                onClick = {
                                    onSubtitleSelected?.invoke(item)
                                },
                                modifier = Modifier,
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = orange,
                                    unselectedColor = Color.White
                                )
                            )
                            // A null title gives an empty label, leaving only the radio visible in
                            // the row.
                            Text(
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(start = 12.dp),
                                text = item.title ?: "",
                                fontSize = 14.sp,
                                style = digitoonTypography.titleMedium,
                                textAlign = TextAlign.Start,
                                color = Color.White
                            )
                        }
                    }
                }
                // Move focus to the first subtitle entry
                LaunchedEffect(Unit) {
                    // An effect keyed on Unit runs each time this lazy item enters composition.
                    // Index 0 therefore requests focus when first shown and again if it is
                    // scrolled out and back in. With an empty subtitle list, nothing here requests
                    // focus.
                    if (index == 0)
                        focus.requestFocus()
                }

            }

            item {

            }
        }
    }
}


@Preview
@Composable
private fun PlayerTrackSelectionPreview() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
    }
}
