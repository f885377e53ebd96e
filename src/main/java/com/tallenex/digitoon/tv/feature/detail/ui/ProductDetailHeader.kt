package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.tallenex.digitoon.tv.features.detail.R

/**
 * Row slot icon drawn at a fixed 20dp and cropped to fill that box. A null colorFilter keeps the
 * drawable's own colours untinted.
 */
internal val thumbUpIcon: @Composable() (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(R.drawable.ic_product_thumbs_up),
        contentDescription = "Thumb Up",
        modifier = Modifier.size(20.dp),
        contentScale = ContentScale.Crop,
        colorFilter = null,
    )
}

/**
 * Identical to thumbUpIcon: same drawable, size, crop and no tint.
 */
internal val thumbUpIconAlt: @Composable() (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(R.drawable.ic_product_thumbs_up),
        contentDescription = "Thumb Up",
        modifier = Modifier.size(20.dp),
        contentScale = ContentScale.Crop,
        colorFilter = null,
    )
}

/**
 * The same thumbs-up drawable rotated 180 degrees serves as the down icon, so no separate asset is
 * needed. Rotation is applied after sizing, so the 20dp box stays the same.
 */
internal val thumbDownIcon: @Composable() (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(R.drawable.ic_product_thumbs_up),
        contentDescription = "Thumb Down",
        modifier = Modifier.size(20.dp).rotate(180.0f),
        contentScale = ContentScale.Crop,
        colorFilter = null,
    )
}

/**
 * Identical to thumbDownIcon, using the rotated thumbs-up drawable at 20dp.
 */
internal val thumbDownIconAlt: @Composable() (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(R.drawable.ic_product_thumbs_up),
        contentDescription = "Thumb Down",
        modifier = Modifier.size(20.dp).rotate(180.0f),
        contentScale = ContentScale.Crop,
        colorFilter = null,
    )
}
