/*
 * Lays out a sub header row with two icon buttons separated by a thin divider. It also offers two
 * ready-made RowScope labels, each pairing a thumb icon with a short fixed text. Both labels are
 * tinted purpleNavy, and their texts are literals rather than values read from any product.
 */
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import com.tallenex.digitoon.core.data.model.Product

/**
 * The icon and text share the purpleNavy tint. A 4dp start padding separates the text from the
 * 20dp icon.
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
 * The down thumb is the thumbs-up asset rotated 180 degrees, with the same size, tint and text
 * styling as the up label.
 */
internal val subHeaderThumbDownLabel: @Composable() (RowScope.() -> Unit) = {
    Image(
        painter = painterResource(R.drawable.ic_product_thumbs_up),
        contentDescription = "Thumb down",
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

@Composable
fun ProductDetailSubHeader(product: Product) {
    // The outer row spans the full width with 8dp padding all round. The inner row wraps its
    // content, so the buttons sit together at the start.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // RoundedCornerShape(20) with an Int is 20 percent of the shorter side, so a 40dp-tall
            // button gets 8dp corners. The icon has an empty content description.
            Button(
                onClick = {},
                modifier = Modifier.padding(end = 10.dp),
                shape = ButtonDefaults.shape(RoundedCornerShape(20)),
                colors = ButtonDefaults.colors(
                    containerColor = Color.White,
                    contentColor = Color.White,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.White
                ),
                content = {
                    Icon(painter = painterResource(id = R.drawable.ic_person_add), contentDescription = "")
                }
            )

            // Centred vertically by its own align, overriding the row's Top alignment for this
            // child only.
            VerticalDivider(
                modifier = Modifier.align(Alignment.CenterVertically),
                thickness = 1.dp,
                color = Color.Black
            )

            // Same styling and 10dp end padding as the first button. Only the icon differs.
            Button(
                onClick = {},
                modifier = Modifier.padding(end = 10.dp),
                shape = ButtonDefaults.shape(RoundedCornerShape(20)),
                colors = ButtonDefaults.colors(
                    containerColor = Color.White,
                    contentColor = Color.White,
                    focusedContainerColor = Color.White,
                    focusedContentColor = Color.White
                ),
                content = {
                    Icon(painter = painterResource(id = R.drawable.ic_info), contentDescription = "")
                }
            )
        }
    }
}
