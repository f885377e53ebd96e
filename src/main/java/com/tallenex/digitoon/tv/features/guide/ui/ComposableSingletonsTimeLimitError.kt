/*
 * Holds the composable lambdas for the time limit error screen. timeLimitContent draws a centered
 * column with an icon above a title and a description, and it needs a ColumnScope receiver to run.
 * sampleTimeLimitError renders TimeLimitError with a navigation controller created at that point
 * in the composition. Both are plain values built once with the object, so callers reuse the same
 * lambda instances.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.rememberNavController
import androidx.tv.material3.Text
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.guide.R

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsTimeLimitError {
    // Content shown inside GuidePage for the time limit error
    internal val timeLimitContent: @Composable ColumnScope.() -> Unit =
        {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The 160 dp icon comes first, and the outer column centers it horizontally across
                // the full width.
                Image(
                    painter = painterResource(R.drawable.ic_time_limit),
                    contentDescription = "Error Icon",
                    modifier = Modifier.size(160.dp),
                )
                // The 15 dp top padding on this inner column is the only gap between the icon and
                // the title.
                Column(
                    modifier = Modifier.padding(top = 15.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // In this Text call, the explicit color, size, weight and line height take
                    // precedence over the same fields in titleMedium, so the title renders at 18
                    // sp on a 36 sp line.
                    Text(
                        stringResource(R.string.time_limit_title),
                        modifier = Modifier,
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 36.sp,
                        style = digitoonTypography.titleMedium,
                    )
                    // The description keeps the title's 36 sp line height at 16 sp and sits 12 dp
                    // below it; both strings are resources, so they follow the device locale.
                    Text(
                        stringResource(R.string.time_limit_description),
                        modifier =
                            Modifier
                                .padding(
                                    top = 12.dp,
                                ),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = 36.sp,
                        style = digitoonTypography.titleMedium,
                    )
                }
            }
        }

    /**
     * rememberNavController only works inside a composition, and it creates a controller that
     * belongs to this lambda alone.
     */
    internal val sampleTimeLimitError: @Composable () -> Unit =
        {
            TimeLimitError(rememberNavController())
        }
}
