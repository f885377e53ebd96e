package com.tallenex.digitoon.tv.feature.detail.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Icon
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.tv.feature.detail.R

@Composable
fun ProductDetailSubHeader(product: Product) {
    // The outer row spans the full width with 8dp of padding on every side, and its children start
    // at the leading edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        // The inner row wraps its content, so the buttons and divider stay grouped at the start
        // instead of spreading across the outer row's width.
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // RoundedCornerShape(20) takes an Int, so the value is a percentage of the smaller
            // side, not dp. The 10dp end padding spaces this button from the divider.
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

            // Modifier.align overrides the row's Top alignment for this child only, so the divider
            // is centred between the buttons.
            VerticalDivider(
                modifier = Modifier.align(Alignment.CenterVertically),
                thickness = 1.dp,
                color = Color.Black
            )

            // This button uses the same shape and colours as the first one.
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
