/*
 * Lets a signed-in account choose which child profile to enter on a TV screen. On first
 * composition the page asks for the child list and shows a loading indicator until the list has
 * entries. It then shows titles, a horizontal row of avatars and an enter button. Focusing an
 * avatar stores that child in local state so the enter button can submit it, while clicking an
 * avatar submits it directly. Both paths go through submitChild, which first asks for the local
 * user and then requests a token for the child with the user's device id.
 */
package com.tallenex.digitoon.tv.features.login.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.foundation.lazy.list.TvLazyRow
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Text

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.tallenex.digitoon.core.data.model.Child
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.button.CustomizableButton
import com.tallenex.digitoon.tv.common.loading.Loading
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.features.login.LoginEvent
import com.tallenex.digitoon.tv.features.login.LoginStep
import com.tallenex.digitoon.tv.features.login.LoginUiState
import com.tallenex.digitoon.tv.features.login.R

@Composable
fun SelectChildPage(uiState: LoginUiState, onEvent: (LoginEvent) -> Unit) {
    // Stays null until some avatar gains focus, so pressing enter before that does nothing.
    var selectedChild: Child? by remember { mutableStateOf(null) }
    // Keyed on Unit, so the list is requested once when the page enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        onEvent(LoginEvent.GetChildList())
    }
    // Going back returns to the first mobile login step rather than to an earlier screen.
    AuthPage(onBackClicked = { onEvent(LoginEvent.GoToStep(LoginStep.MOBILE_STEP_1)) }) {
        // An empty list is handled the same as one not yet loaded, so the loading indicator shows
        // in both cases.
        if (uiState.childList.isNullOrEmpty()) {
            Loading(modifier = Modifier.fillMaxSize())
        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.select_child_title),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = digitoonTypography.titleSmall,
                    color = Color.White
                )
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 48.dp, bottom = 32.dp),
                    text = stringResource(R.string.select_child_subtitle),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = digitoonTypography.titleSmall,
                    color = Color.White
                )
                TvLazyRow(
                    modifier = Modifier
                        .padding(top = 16.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Items are built by index into the list, so each slot reads its child from
                    // the current list.
                    items(uiState.childList.size) {
                        val child = uiState.childList[it]
                        ChildView(
                            Modifier,
                            child,
                            onClick = {
                                submitChild(child, onEvent)
                            }, onFocus = {
                                // the focused child is the one the enter button submits
                                selectedChild = child
                            })
                    }
                }
                CustomizableButton(
                    modifier = Modifier
                        .width(250.dp)
                        .padding(top = 32.dp),
                    text = stringResource(id = R.string.enter),
                    onClick = {
                        selectedChild?.let {
                            submitChild(it, onEvent)
                        }
                    }
                )
            }
        }
    }
}

@Composable
fun ChildView(
    modifier: Modifier,
    child: Child,
    onClick: () -> Unit,
    onFocus: () -> Unit
) {
    val source = remember { MutableInteractionSource() }
    // The same interaction source is passed to the surface below, which is how the surface's focus
    // reaches this value.
    val focused = source.collectIsFocusedAsState().value
    // Runs during composition, so onFocus fires on every recomposition while the surface is
    // focused; writing the same child instance back into selectedChild compares equal and is not a
    // state change.
    if (focused) {
        onFocus()
    }
    Column(
        Modifier.padding(start = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The surface grows from 1x to 1.2x and its circular border turns from white to orange
        // while focused.
        FocusableSurface(
            modifier = modifier.size(100.dp),
            scale = ClickableSurfaceDefaults.scale(scale = 1f, focusedScale = 1.2f),
            border = ClickableSurfaceDefaults.border(
                border = Border(BorderStroke(2.dp, Color.White), shape = CircleShape),
                focusedBorder = Border(
                    BorderStroke(2.dp, orange),
                    shape = CircleShape
                )
            ),
            onClick = onClick,
            interactionSource = source
        ) {
            val context = LocalContext.current
            // The avatar is cropped to a circle over a white background, which shows while the
            // image loads or if it fails.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(child.avatar)
                    .crossfade(true)
                    .build(),
                contentDescription = "Child Avatar",
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(Color.White),
                contentScale = ContentScale.Crop
            )
        }
        // A null nickname shows as empty text, and the label turns orange in step with the surface
        // focus.
        Text(
            modifier = Modifier.padding(top = 14.dp),
            text = child.nickname ?: "",
            color = if (focused) orange else Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = digitoonTypography.titleSmall
        )
    }
}

/**
 * Shared by avatar clicks and the enter button, so both submit a child the same way. The token
 * request is sent only from inside the GetLocalUser callback, so it needs the user lookup to run
 * first. For example, child id 7 with a stored user whose deviceId is "abc" sends GetChildToken(7,
 * "abc"). A missing user or device id sends an empty string instead.
 */
private fun submitChild(child: Child, onEvent: (LoginEvent) -> Unit) {
    onEvent(LoginEvent.GetLocalUser { user ->
        onEvent(
            LoginEvent.GetChildToken(
                child.id,
                user?.deviceId ?: ""
            )
        )
    })
}

@Composable
@Preview
fun SelectChildPagePreview() {
    // Provides a right-to-left layout direction but has no content, so the preview draws nothing.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
    }
}
