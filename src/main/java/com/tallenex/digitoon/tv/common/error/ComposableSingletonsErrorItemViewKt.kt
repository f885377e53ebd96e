/*
 * Holds one composable lambda, run in a RowScope, that renders the localized try-again text. The
 * text is orange, uses the medium title style, and is centred horizontally. It is padded on its
 * end and centred vertically within the surrounding row.
 */
package com.tallenex.digitoon.tv.common.error

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import com.tallenex.digitoon.tv.common.R
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.orange

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletonsErrorItemViewKt {
    // "try again" label of the error item's button
    internal var tryAgainLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                stringResource(R.string.try_again),
                modifier =
                    Modifier
                        .padding(end = 10.dp)
                        .then(
                            Modifier.align(Alignment.CenterVertically),
                        ),
                color = orange,
                style = digitoonTypography.titleMedium,
                textAlign = TextAlign.Center,
            )
        }
}
