/*
 * Lays out a two-pane authentication screen for TV: a white sidebar with the logo, optional
 * actions and a back button, and a main pane that centers content supplied by the caller. The
 * caller provides the back handler and both content slots, and the composable keeps no state of
 * its own.
 */
package com.tallenex.digitoon.tv.features.profile.ui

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
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.tallenex.digitoon.tv.common.R
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.theme.background

@Composable
fun AuthPage(
    onBackClicked: () -> Unit,
    actionContent: @Composable (ColumnScope.() -> Unit)? = null,
    content: @Composable (ColumnScope.() -> Unit)
) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The sidebar takes a quarter of the row's width. SpaceBetween pins the logo to the top
        // and the action group to the bottom, inside 48dp of vertical padding.
        Column(
            Modifier
                .fillMaxWidth(0.25F)
                .fillMaxHeight()
                .background(Color.White)
                .padding(vertical = 48.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_logo),
                contentDescription = "Logo",
                modifier = Modifier.fillMaxWidth(0.5F)
            )
            Column(
                modifier = Modifier.fillMaxWidth(0.75F),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When actionContent is null, nothing is drawn above the back button. Otherwise
                // the actions run in this inner Column's scope, so they stack at its top, aligned
                // to its start edge.
                actionContent?.invoke(this)
                CustomizableButton(
                    modifier = Modifier.padding(top = 15.dp),
                    text = stringResource(R.string.back),
                    icon = R.drawable.ic_arrow_right,
                    onClick = { onBackClicked() }
                )
            }
        }
        // Row measures its children in order, so fillMaxSize here fills only the width the sidebar
        // leaves, about three quarters.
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

@Preview(device = Devices.TV_1080p)
@Composable
fun AuthPagePreview() {
    // The preview uses right-to-left layout, so the sidebar appears on the right. The empty
    // trailing lambda is the main content.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        AuthPage(
            onBackClicked = {}
        ) {

        }
    }
}
