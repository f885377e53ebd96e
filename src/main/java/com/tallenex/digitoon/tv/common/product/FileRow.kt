/*
 * Renders a titled horizontal TV row of file cards, each showing an avatar above a name of up to
 * two lines. The caller supplies the files and two callbacks: when a card gains focus, its File
 * goes to onItemFocus, and when it is clicked, its File goes to onItemClick. The row's scroll
 * state is obtained under stateKey, so different rows are expected to pass different keys. A
 * preview renders four sample files.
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
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.data.model.File
import com.tallenex.digitoon.core.utils.tagForItem
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.widgets.rememberForeverTvLazyListState

/**
 * The title's explicit fontSize takes precedence over the size in labelMedium, so titleFontSize
 * controls the title size while the style supplies the other text attributes.
 */
@Composable
fun FileRow(
    modifier: Modifier = Modifier,
    stateKey: String,
    title: String,
    files: List<File>,
    titleFontSize: TextUnit = 16.sp,
    avatarWidth: Dp = 100.dp,
    onItemFocus: (File) -> Unit = {},
    onItemClick: (File) -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            title,
            Modifier
                .fillMaxWidth()
                .align(alignment = Alignment.Start)
                .padding(start = 8.dp),
            color = Color.White,
            fontSize = titleFontSize,
            textAlign = TextAlign.Start,
            style = digitoonTypography.labelMedium
        )
        // Apart from the row's 14dp top padding, nothing separates the title from the cards; the
        // list state is looked up by stateKey rather than created fresh on each composition.
        TvLazyRow(
            modifier = Modifier.padding(top = 14.dp),
            state = rememberForeverTvLazyListState(key = stateKey)
        ) {
            // Items are given by index with no key, so Compose ties each card's state to its
            // position in files, not to the file itself.
            items(count = files.size) { index ->
                val file = files[index]
                // Each card is tagged with its fileProductId for tests, and its 8dp padding on
                // both sides leaves 16dp between neighbouring cards.
                val mod = Modifier
                    .testTag(tagForItem(file.fileProductId))
                    .padding(horizontal = 8.dp)
                // the returned modifier is not applied to the item
                if (index == 0) mod.focusTarget()
                // The listener runs on every focus change but forwards the file only when the card
                // gains focus, so losing focus reports nothing.
                FocusableSurface(mod.onFocusChanged { if (it.isFocused) onItemFocus(file) },
                    12.dp,
                    onClick = { onItemClick(file) }) {
                    // The IntrinsicSize.Min width keeps the card's column at its children's
                    // minimum intrinsic width, so the name wraps instead of stretching the column.
                    Column(
                        modifier = Modifier.width(IntrinsicSize.Min),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The xxhdpi image URL is passed through even when the file has no avatar,
                        // in which case it is null.
                        Avatar(
                            file.avatar?.xxhdpi,
                            avatarWidth,
                            true,
                            true
                        )
                        // A file with no name shows empty text, so its card keeps the same layout.
                        Text(
                            file.avFileName ?: "",
                            Modifier
                                .align(alignment = Alignment.Start)
                                .padding(start = 4.dp, top = 8.dp, end = 4.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start,
                            lineHeight = 20.sp,
                            maxLines = 2,
                            style = digitoonTypography.labelSmall
                        )
                    }
                }
            }
        }

    }
}

@Preview
@Composable
fun FileRowPrev() {
    FileRow(
        Modifier, "", "تست", arrayListOf(
            File(null, "دیجیتون"),
            File(null, "دیجیتون"),
            File(null, "دیجیتون"),
            File(null, "دیجیتون")
        ),
        onItemFocus = {}, onItemClick = {}
    )
}
