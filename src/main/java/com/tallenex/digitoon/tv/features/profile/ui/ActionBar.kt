/*
 * Renders a horizontal row of four labelled icon buttons for a TV profile screen: parental
 * control, subscription, support and logout. ActionBar builds each button through ActionIcon,
 * passing a localized label, a drawable and a lambda that forwards to the matching optional
 * callback. ActionIcon keeps its own focus flag and tints its icon and label orange while focused,
 * white otherwise. The preview shows the bar in right-to-left layout.
 */
package com.tallenex.digitoon.tv.features.profile.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.tallenex.digitoon.tv.common.theme.orange
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.widgets.playSoundEffectOnFocus
import com.tallenex.digitoon.tv.features.profile.R

/**
 * Every callback defaults to null, so callers wire only the actions they need; a button with a
 * null callback still takes focus but does nothing when clicked.
 */
@Composable
fun ActionBar(
    modifier: Modifier = Modifier,
    onParentalControlClick: (() -> Unit)? = null,
    onSubscriptionClick: (() -> Unit)? = null,
    onSupportClick: (() -> Unit)? = null,
    onLogoutClick: (() -> Unit)? = null
) {
    // Arrangement.Start lays buttons out from the layout's start edge, so in RTL they run from
    // right to left.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Wrapping the nullable callback in a lambda gives ActionIcon the non-null onClick it
        // requires.
        ActionIcon(
            text = stringResource(R.string.action_parental_control),
            icon = R.drawable.ic_parental_control,
            onClick = { onParentalControlClick?.invoke() }
        )
        // Only the buttons after the first get 20.dp of start padding, so there are gaps between
        // buttons but none before the first.
        ActionIcon(
            modifier = Modifier.padding(start = 20.dp),
            text = stringResource(R.string.action_subscription),
            icon = R.drawable.ic_subscription,
            onClick = { onSubscriptionClick?.invoke() }
        )
        ActionIcon(
            modifier = Modifier.padding(start = 20.dp),
            text = stringResource(R.string.action_support),
            icon = R.drawable.ic_support,
            onClick = { onSupportClick?.invoke() }
        )
        ActionIcon(
            modifier = Modifier.padding(start = 20.dp),
            text = stringResource(R.string.action_logout),
            icon = R.drawable.ic_logout,
            onClick = { onLogoutClick?.invoke() }
        )
    }
}

@Composable
fun ActionIcon(
    modifier: Modifier = Modifier,
    text: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit
) {
    // Per-icon focus flag, remembered across recompositions and reset if the icon leaves
    // composition.
    var isFocused by remember { mutableStateOf(false) }
    // onFocusChanged comes ahead of clickable and focusable so it sees the focus state of the
    // focus targets they add after it.
    Column(
        modifier = modifier
            .onFocusChanged { isFocused = it.isFocused }
            .clickable(onClick = onClick)
            .focusable()
            .playSoundEffectOnFocus(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label doubles as the accessibility description.
        Image(
            painter = painterResource(icon),
            contentDescription = text,
            modifier = Modifier.size(45.dp),
            colorFilter = ColorFilter.tint(if (isFocused) orange else Color.White)
        )
        // The explicit fontSize and fontWeight take precedence over the values in titleSmall.
        Text(
            text = text,
            modifier = Modifier
                .padding(top = 12.dp),
            color = if (isFocused) orange else Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            style = digitoonTypography.titleSmall
        )
    }
}

@Preview
@Composable
internal fun ActionBarPreview() {
    // Forcing RTL makes the preview place parental control at the right edge.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        ActionBar()
    }
}
