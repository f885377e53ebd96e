/*
 * Draws a read-only search field as a white rounded bar holding a magnifier icon, followed by the
 * query text, or the placeholder when the query is blank. It holds no state and takes no key input
 * itself, so the caller must pass the current text on each recomposition.
 */
package com.tallenex.digitoon.tv.common.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.tallenex.digitoon.tv.common.R
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.purpleNavyDark

@Composable
fun UserQueryInput(
    modifier: Modifier,
    placeholder: String,
    text: String,
) {
    // The padded caller modifier becomes the receiver, so clip() in the Row extends it, and the
    // 6.dp top padding sits outside the clipped white background.
    with(modifier.padding(top = 6.dp)) {
        Row(
            modifier = clip(RoundedCornerShape(4.dp))
                .background(Color.White)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The fixed 22.dp size keeps the icon independent of the drawable's intrinsic
            // dimensions.
            Image(
                painter = painterResource(id = R.drawable.ic_magnifier),
                contentDescription = "Magnifier",
                modifier = Modifier
                    .padding(start = 5.dp)
                    .size(22.dp)
            )
            // Shows the placeholder while the query is blank
            Text(
                text = text.ifBlank { placeholder },
                modifier = Modifier.padding(start = 4.dp),
                color = purpleNavyDark,
                fontSize = 14.sp,
                style = digitoonTypography.labelSmall
            )
        }
    }
}
