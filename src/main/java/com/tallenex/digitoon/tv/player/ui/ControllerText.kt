/*
 * Draws one line of player-control text in fixed white, 12sp, normal-weight styling, so callers
 * choose only its placement and content.
 */
package com.tallenex.digitoon.tv.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

@Composable
fun ControllerText(
    modifier: Modifier,
    text: String
) {
    Text(
        text = text,
        modifier = modifier,
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
    )
}
