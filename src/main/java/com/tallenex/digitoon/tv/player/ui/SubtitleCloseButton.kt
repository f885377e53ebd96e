/*
 * Builds a rectangular button with a white border, labelled with the close string resource, for
 * use as an item inside a lazy list.
 */
package com.tallenex.digitoon.tv.player.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Border
import androidx.tv.material3.ButtonDefaults

import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.player.R

/**
 * As an extension on LazyItemScope, it can only be called from inside a lazy list item block.
 */
@Composable
private fun LazyItemScope.SubtitleCloseButton() {
    val title = stringResource(R.string.close)
    // Passing RectangleShape as the base shape gives the button square corners.
    val shape = ButtonDefaults.shape(shape = RectangleShape)
    // When unfocused, the button shows white text on the theme background. When it has D-pad
    // focus, the container turns orange and the text stays white. The 1dp white border is supplied
    // as the base border.
    CustomizableButton(
        text = title,
        shape = shape,
        border = ButtonDefaults.border(
            border = Border(
                border = BorderStroke(width = 1.dp, color = Color.White)
            )
        ),
        colors = ButtonDefaults.colors(
            containerColor = background,
            contentColor = Color.White,
            focusedContainerColor = orange,
            focusedContentColor = Color.White,
        ),
        onClick = {},
    )
}
