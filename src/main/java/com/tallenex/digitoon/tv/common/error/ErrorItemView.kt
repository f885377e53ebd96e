/*
 * Renders a centered error block: an orange message with a tinted warning icon beside it, and a
 * retry button below. The message comes from a string resource id and defaults to the network
 * error string. The retry callback is optional. A preview composable draws the block full-screen
 * with the default message and no callback.
 */
package com.tallenex.digitoon.tv.common.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.tallenex.digitoon.tv.common.R
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange

/**
 * errorText must be a string resource id because it is resolved with stringResource when composed.
 * When onRetry is null, the button is still shown but activating it does nothing.
 */
@Composable
fun ErrorItemView(
    modifier: Modifier = Modifier,

    errorText: Int = R.string.error_network_error,

    onRetry: (() -> Unit)? = null,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,

        ) {
        // Center alignment on the Column overrides the Box's TopStart, so the block sits in the
        // middle of whatever area the caller's modifier gives the Box.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The 10.dp end padding separates the text from the icon. TextAlign.Center only
                // matters when the message wraps onto several lines.
                Text(
                    stringResource(errorText),
                    modifier = Modifier.padding(
                        start = 0.dp,
                        top = 0.dp,
                        end = 10.dp,
                        bottom = 0.dp
                    ).align(Alignment.CenterVertically),
                    color = orange,
                    textAlign = TextAlign.Center,
                    style = digitoonTypography.titleLarge,
                )
                Image(
                    painter = painterResource(R.drawable.ic_warning),
                    contentDescription = "Error Message",
                    modifier = Modifier
                        .size(48.dp),
                    colorFilter = ColorFilter.tint(color = orange)

                )
            }
            // The fixed 50.dp gap separates the message row from the button row.
            Spacer(modifier = Modifier.height(50.dp))
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // onClick handles remote select presses. The pointerInput tap detector also calls
                // onRetry, and it restarts whenever the onRetry instance changes because it is
                // keyed on it.
                Button(
                    onClick = {
                        onRetry?.invoke()
                    },
                    modifier = Modifier
                        .pointerInput(onRetry) {
                            detectTapGestures(onTap = {
                                onRetry?.invoke()
                            })
                        }
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 10.dp,
                            bottom = 0.dp
                        ),
                ) {
                    Text(
                        stringResource(R.string.try_again),
                    )
                }
            }
        }

    }
}
@Composable
fun ErrorPreview() {
    // No onRetry is passed, so the preview's button has no effect.
    ErrorItemView(
        modifier = Modifier.fillMaxSize(),
        errorText = R.string.error_network_error
    )
}
