/*
 * Shows an optional title above a fixed-column TV lazy grid of link tiles, each an image with the
 * link's name beneath it. Focus and clicks on each tile are passed back to the caller through
 * callbacks, and the click callback also gets the tile's position in the list. The grid's state
 * comes from rememberForeverTvLazyGridState, keyed by stateKey.
 */
package com.tallenex.digitoon.tv.common.product

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.grid.TvGridCells
import androidx.tv.foundation.lazy.grid.TvLazyVerticalGrid
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.data.model.CustomLink
import com.tallenex.digitoon.core.utils.tagForItem
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.widgets.rememberForeverTvLazyGridState

/**
 * gridSize sets the number of columns and productWidth sets the width of each tile's image.
 * onItemClick gets the link together with its index in links.
 */
@Composable
fun LinkgGrid(
    modifier: Modifier = Modifier,
    stateKey: String,
    title: String,
    gridSize: Int = 5,
    productWidth: Dp = 100.dp,
    links: List<CustomLink>,
    titleFontSize: TextUnit = 16.sp,
    onItemFocus: (CustomLink) -> Unit,
    onItemClick: (CustomLink, Int) -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty title draws no Text at all, so the grid then sits at the top with only its own
        // 14.dp top padding.
        if (title.isNotEmpty()) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Start)
                    .padding(start = 8.dp),
                style = digitoonTypography.labelMedium,
                color = Color.White,
                fontSize = titleFontSize,
                textAlign = TextAlign.Start
            )
        }

        // The grid state is looked up under stateKey through rememberForeverTvLazyGridState
        // instead of being created locally here.
        val gridState = rememberForeverTvLazyGridState(key = stateKey)
        // Fixed columns fill row by row; for example, 12 links with the default 5 columns give
        // rows of 5, 5 and 2.
        TvLazyVerticalGrid(
            columns = TvGridCells.Fixed(gridSize), modifier = Modifier.padding(top = 14.dp), state = gridState
        ) {
            // Items are created by count and read back by index, so the same index that picks the
            // link is the one handed to onItemClick.
            items(links.size) { index ->
                val link = links[index]
                FocusableSurface(
                    modifier = Modifier
                        .testTag(tagForItem(link.id))
                        .padding(vertical = 8.dp, horizontal = 8.dp)
                        .onFocusChanged {
                            // onFocusChanged also fires when focus is lost, so this check limits
                            // onItemFocus to the moment a tile gains focus.
                            if (it.isFocused) {
                                onItemFocus(link)
                            }
                        },
                    onClick = {
                        onItemClick(link, index)
                    },
                    borderRadius = 12.dp,
                    content = {
                        Column(
                            modifier = Modifier.width(IntrinsicSize.Min),
                        ) {
                            // Avatar is drawn with rounded top and bottom corners at productWidth.
                            Avatar(
                                url = link.imageUrl,
                                width = productWidth,
                                roundBorderTop = true,
                                roundBorderBottom = true
                            )
                            // The Column is IntrinsicSize.Min wide, so the name wraps to about the
                            // image width unless a single word is wider. A null name shows as
                            // blank, and the text is cut off after two lines.
                            Text(
                                text = link.name ?: "",
                                modifier = Modifier
                                    .align(Alignment.Start)
                                    .padding(start = 4.dp, end = 4.dp, top = 8.dp),
                                style = digitoonTypography.labelSmall,
                                color = Color.White,
                                fontSize = 12.sp,
                                lineHeight = 20.sp,
                                textAlign = TextAlign.Start,
                                maxLines = 2
                            )
                        }
                    }
                )
            }
        }
    }
}
