/*
 * Lays out a TV authentication screen as two side-by-side panels. The first is a narrow white side
 * panel with the logo, optional action controls and a back button. The second is a wide panel that
 * centres the caller's screen body. Callers pass the body as the trailing lambda and any extra
 * controls through actionContent, which are stacked above the back button. Back clicks are only
 * forwarded to onBackClicked, so navigation stays with the caller.
 */
package com.tallenex.digitoon.tv.features.login.ui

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
import androidx.tv.material3.Text

import com.tallenex.digitoon.tv.common.R
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.theme.background

@Composable
fun AuthPage(
    onBackClicked: () -> Unit,
    actionContent: @Composable (ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    Row(
        modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        // fillMaxWidth(0.25f) takes a quarter of the Row's width, for example 480dp in the 1920dp
        // preview. SpaceBetween pins the logo to the top and the action group to the bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.25f)
                .fillMaxHeight()
                .background(Color.White)
                .padding(top = 48.dp, bottom = 48.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(R.drawable.ic_logo), contentDescription = "Logo", modifier = Modifier.fillMaxWidth(0.5f)
            )

            Column(
                modifier = Modifier.fillMaxWidth(0.75f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When actionContent is null nothing is drawn and the back button stands alone.
                // Passing this hands the lambda the inner ColumnScope, so it can use column-only
                // modifiers.
                actionContent?.invoke(this)
                CustomizableButton(modifier = Modifier.padding(top = 15.dp),
                    icon = R.drawable.ic_arrow_right,
                    text = stringResource(R.string.back),
                    onClick = {
                        onBackClicked()
                    })
            }
        }
        // fillMaxSize here covers only the width the Row has left after the side panel, which is
        // the remaining three quarters.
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

@Preview(widthDp = 1920, heightDp = 1080)
@Preview(widthDp = 1280, heightDp = 720)
@Composable
fun AuthPagePreview() {
    // Rtl mirrors the Row so the side panel appears on the right, previewing the layout as a
    // right-to-left locale would show it.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        AuthPage(onBackClicked = {}) {
            Text("TEST")
        }
    }
}
