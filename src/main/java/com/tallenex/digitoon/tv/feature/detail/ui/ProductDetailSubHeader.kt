package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tallenex.digitoon.tv.common.theme.purpleNavy
import com.tallenex.digitoon.tv.features.detail.R

/**
 * Icon and percentage share purpleNavy so they read as one unit. The percentage is a fixed
 * literal, not derived from any data. The 4dp start padding is the only gap between icon and text.
 * Start padding flips side under right-to-left layout.
 */
internal val subHeaderThumbUpLabel: @Composable() (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(R.drawable.ic_product_thumbs_up),
        contentDescription = "Thumb up",
        modifier = Modifier.size(20.dp),
        colorFilter = ColorFilter.tint(purpleNavy),
    )
    Text(
        text = "۹۸%",
        modifier = Modifier.padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        color = purpleNavy,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * Down variant of the sub-header label. The thumbs-up drawable is rotated 180 degrees and tinted
 * purpleNavy. The percentage text is a fixed literal like its up counterpart.
 */
internal val subHeaderThumbDownLabel: @Composable() (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(R.drawable.ic_product_thumbs_up),
        contentDescription = "Thumb up",
        modifier = Modifier.size(20.dp).rotate(180.0f),
        colorFilter = ColorFilter.tint(purpleNavy),
    )
    Text(
        text = "۲%",
        modifier = Modifier.padding(start = 4.dp, top = 0.dp, end = 0.dp, bottom = 0.dp),
        color = purpleNavy,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleMedium,
    )
}
