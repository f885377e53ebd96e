/*
 * Renders a TV Material3 button with an optional icon and a centered label whose colors swap with
 * focus. One remembered interaction source is shared by the focusable modifier and the Button, and
 * the focus state collected from it drives the icon tint and the text color. A tap detector also
 * calls onClick for pointer taps. An attached focus requester lets the button claim focus once,
 * after it first enters composition, when isFocused is true.
 */
package com.tallenex.digitoon.tv.common.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonBorder
import androidx.tv.material3.ButtonColors
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ButtonScale
import androidx.tv.material3.ButtonShape
import androidx.tv.material3.Text

import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange

/**
 * With the default colors the label is orange on white when unfocused and white on orange when
 * focused. A focusedScale of 1.0 keeps the button from growing on focus, and a null or false
 * isFocused never requests focus.
 */
@Composable
fun CustomizableButton(
    modifier: Modifier = Modifier,
    buttonModifier: Modifier = Modifier.fillMaxWidth(),
    text: String,
    icon: Int? = null,
    fontSize: TextUnit = 14.sp,
    colors: ButtonColors = ButtonDefaults.colors(
        containerColor = Color.White,
        contentColor = Color.White,
        focusedContainerColor = orange,
        focusedContentColor = Color.White
    ),
    border: ButtonBorder = ButtonDefaults.border(border = Border(BorderStroke(1.dp, orange))),
    isFocused: Boolean? = null,
    scale: ButtonScale = ButtonDefaults.scale(focusedScale = 1.0f),
    shape: ButtonShape = ButtonDefaults.shape(shape = RoundedCornerShape(4.dp)),
    onClick: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Both objects are remembered so recomposition reuses the same requester and interaction
    // source instead of dropping focus tracking.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    Button(
        modifier = modifier.pointerInput(onClick) {
            // Keying pointerInput on onClick restarts the detector when a new lambda arrives, so a
            // tap never calls an outdated callback.
            detectTapGestures(onTap = {
                onClick.invoke()
            })
        }.focusRequester(focusRequester).focusable(interactionSource = interactionSource),
        onClick = onClick,
        scale = scale,
        shape = shape,
        colors = colors,
        border = border,
        interactionSource = interactionSource
    ) {
        // Because buttonModifier defaults to fillMaxWidth, the row takes the Button's full width
        // and its content stays centered.
        Row(modifier = buttonModifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            if (icon != null) {
                // The icon is a drawable resource id and uses the same focus color rule as the
                // text, so both switch together.
                Image(
                    painter = painterResource(icon),
                    contentDescription = "Button",
                    modifier = Modifier.size(20.dp),
                    colorFilter = ColorFilter.tint(if (focused) Color.White else orange)
                )
            }
            // The 4dp start padding is applied even when there is no icon.
            Text(
                text = text,
                modifier = Modifier.padding(start = 4.dp),
                style = digitoonTypography.titleMedium,
                color = if (focused) Color.White else orange,
                fontSize = fontSize,
                textAlign = TextAlign.Center
            )
        }
    }
    // Takes focus on first composition when the caller asks for it
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once per entry into composition, and a later
        // change to isFocused does not request focus again.
        if (isFocused == true) {
            focusRequester.requestFocus()
        }
    }
}
