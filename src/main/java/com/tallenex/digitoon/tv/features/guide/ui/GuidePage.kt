/*
 * Builds a full-screen guide layout as one row: a white side panel with the logo and a single
 * button, next to a themed area where the caller's content is centered. The button only forwards
 * its click to the caller's callback, and the page keeps no state of its own.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.tallenex.digitoon.tv.common.R
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.theme.background

/**
 * The default button text is read from resources during composition. Callers can swap the text and
 * icon for another action while keeping the same click callback.
 */
@Composable
fun GuidePage(
    onBackClicked: () -> Unit,
    buttonText: String = stringResource(R.string.back),
    buttonIcon: Int = R.drawable.ic_arrow_right,
    content: @Composable ColumnScope.() -> Unit,
) {
    Row(
        Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The side panel measures first, at a quarter of the row's width. With SpaceBetween, the
        // logo sits at the top and the button group at the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth(.25f)
                .fillMaxHeight()
                .background(color = Color.White)
                .padding(top = 48.dp, bottom = 48.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Half the panel's width; on a 1920 px row that is 480 × 0.5 = 240 px.
            Image(
                painter = painterResource(id = R.drawable.ic_logo),
                contentDescription = "Logo",
                modifier = Modifier.fillMaxWidth(.5f)
            )


            // Narrows the button area to 70% of the panel (336 px of 480), so the start-aligned
            // button keeps a margin on each side.
            Column(
                modifier = Modifier
                    .fillMaxWidth(.7f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CustomizableButton(
                    modifier = Modifier,
                    text = buttonText,
                    icon = buttonIcon,
                    onClick = { onBackClicked() },
                )
            }
        }


        // Measured after the panel, fillMaxSize gets only the remaining width, so 1440 px of a
        // 1920 px row.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(background),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            content()
        }
    }
}

@Preview
@Composable
fun GuidePagePreview() {
    // Right-to-left direction puts the panel on the right, because Arrangement.Start follows
    // layout direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        GuidePage({})
        {}
    }
}
