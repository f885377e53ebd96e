/*
 * Holds four composable lambdas stored as object properties, so each is created once when the
 * object initializes and the same instance is reused wherever it is referenced. Two of them draw a
 * centered 60dp icon above a white 24sp label, one for a yes answer and one for a no answer. A
 * third is a bare white text. The last renders FinishUI with two empty callbacks and that text as
 * its third argument.
 */
package com.tallenex.digitoon.tv.features.player.ui.finish

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text

import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.player.R

object ComposableSingletonsFinishUIKt {
    /**
     * The Column takes the full available width minus 12dp of padding on every side, and it
     * centers the icon and label both vertically and horizontally.
     */
    internal val likeChoice: @Composable () -> Unit = @Composable {
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // ContentScale.Crop scales the drawable to fill the 60dp square and cuts off its edges
            // when its aspect ratio is not square.
            Image(
                painter = painterResource(R.drawable.ic_product_thumbs_up),
                contentDescription = "Thumb Up",
                modifier = Modifier.size(60.dp),
                contentScale = ContentScale.Crop
            )
            // The explicit fontSize of 24sp takes precedence over the size in titleMedium, while
            // the style still supplies the other text attributes.
            Text(
                text = stringResource(R.string.yes),
                modifier = Modifier.padding(top = 12.dp),
                color = Color.White,
                fontSize = 24.sp,
                textAlign = TextAlign.Center,
                style = digitoonTypography.titleMedium
            )
        }
    }
    internal val dislikeChoice: @Composable () -> Unit = @Composable {
        // Sizes, padding and text style match likeChoice, so both choices render at the same size.
        // Only the rotation, description and label differ.
        Column(
            modifier = Modifier.fillMaxWidth().padding(12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The thumbs-up icon turned upside down
            Image(
                painter = painterResource(R.drawable.ic_product_thumbs_up),
                contentDescription = "Thumb Down",
                modifier = Modifier.size(60.dp).rotate(180f),
                contentScale = ContentScale.Crop
            )
            Text(
                text = stringResource(R.string.no),
                modifier = Modifier.padding(top = 12.dp),
                color = Color.White,
                fontSize = 24.sp,
                textAlign = TextAlign.Center,
                style = digitoonTypography.titleMedium
            )
        }
    }
    /**
     * The label is a literal rather than a string resource, so it does not change with the locale.
     */
    internal val sampleText: @Composable () -> Unit = @Composable {
        Text(text = "Sample Text", color = Color.White)
    }
    internal val sampleFinishUI: @Composable () -> Unit = @Composable {
        // Both callbacks do nothing, and sampleText fills the third slot.
        FinishUI({}, {}, sampleText)
    }
}
