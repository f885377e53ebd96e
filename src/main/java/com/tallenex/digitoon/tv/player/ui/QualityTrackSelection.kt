/*
 * Shows a fixed-width side panel that lists video quality choices for a TV player and reports the
 * one the user picks. The caller owns the selection. The panel reads selectedQuality only to mark
 * a radio button and passes clicks out through onQualityChanged, so the mark moves only when the
 * caller recomposes it with a new value. Each row is a focusable surface that takes the remote's
 * click. When the list first shows, focus goes to the first row so the remote can move through the
 * list at once.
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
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
import com.tallenex.digitoon.tv.player.utils.Quality

/**
 * Nothing is stored here between calls. An empty qualities list shows just the title, with no rows
 * and no focus request.
 */
@Composable
fun QualityTrackSelection(
    qualities: List<Quality>,
    selectedQuality: Quality?,
    onQualityChanged: (Quality) -> Unit,
) {

    // SpaceBetween with two children keeps the title at the top and pushes the list to the bottom
    // when its rows do not fill the panel's height.
    Column(
        modifier = Modifier
            .width(300.dp)
            .fillMaxHeight()
            .background(background),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = R.string.quality),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            color = Color.White,
            fontSize = 18.sp,
            textAlign = TextAlign.Center,
            style = digitoonTypography.titleMedium
        )

        // The list has no height modifier, so it measures only as tall as its rows, up to the
        // space the title leaves.
        LazyColumn(
            modifier = Modifier.padding(bottom = 24.dp)
        ) {
            // Rows are keyed by position, not by quality, so the remembered focus requester and
            // interaction source belong to an index. If the list changes order, a row keeps the
            // objects of whatever item held its place.
            items(qualities.size) { qualityIndex ->

                val qualityItemFocusRequester = remember { FocusRequester() }
                val qualityItemInteractionSource = remember { MutableInteractionSource() }
                // The click lambda below captures this value, so a click reports the quality that
                // sat at this index when the row was last composed.
                val quality = qualities[qualityIndex]

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 18.dp),
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Center
                ) {
                    // The surface takes the D-pad click. When focused, its background turns
                    // half-white and it gains a white 1dp rounded border. When not focused, it
                    // stays transparent. The outer 8dp paddings sit outside that focus highlight.
                    Surface(
                        onClick = {
                            onQualityChanged.invoke(quality)
                        },
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .padding(horizontal = 8.dp)
                            .focusRequester(qualityItemFocusRequester),
                        shape = ClickableSurfaceDefaults.shape(focusedShape = RoundedCornerShape(6.dp)),
                        colors = ClickableSurfaceDefaults.colors(
                            containerColor = Color.Transparent,
                            contentColor = Color.Transparent,
                            focusedContainerColor = Color.White.copy(alpha = 0.5f),
                            focusedContentColor = orange
                        ),
                        border = ClickableSurfaceDefaults.border(
                            focusedBorder = Border(
                                border = BorderStroke(1.dp, Color.White),
                                shape = RoundedCornerShape(6.dp)
                            )
                        ),
                        interactionSource = qualityItemInteractionSource
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(12.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Selection compares names, not objects, so a different Quality
                            // instance with the same name still shows as selected. A null
                            // selectedQuality leaves every button unselected. The button's own
                            // onClick does nothing, so a choice is reported only through the
                            // surface's onClick.
                            RadioButton(
                                selected = quality.name == selectedQuality?.name,
                                onClick = { },
                                colors = RadioButtonDefaults.colors(
                                    selectedColor = orange,
                                    unselectedColor = Color.White
                                )
                            )
                            Text(
                                text = quality.name,
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(start = 12.dp),
                                color = Color.White,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Start,
                                style = digitoonTypography.titleMedium,
                            )
                        }
                    }
                }

                // Move focus to the first item when the list is shown
                LaunchedEffect(Unit) {
                    // The effect is keyed on Unit, so it runs once each time a row enters
                    // composition. Only the row at index 0 asks for focus, which lands it on the
                    // first quality when the list appears.
                    if (qualityIndex == 0) {
                        qualityItemFocusRequester.requestFocus()
                    }
                }

            }
        }
    }

}
