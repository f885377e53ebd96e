package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.detail.R

/**
 * Row-scoped slot content for the comments close action. The label fills the row width so that
 * centre alignment applies across the whole row. Its text comes from a string resource.
 */
internal val commentsCloseLabel: @Composable() (RowScope.() -> Unit) = {
    Text(
        text = stringResource(R.string.close_dialog),
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        maxLines = 8,
        style = digitoonTypography.labelSmall,
    )
}
