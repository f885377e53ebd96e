package com.tallenex.digitoon.tv.common.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.tallenex.digitoon.tv.common.theme.orange

/**
 * The screens' loading state: the indicator centred in the given area.
 */
@Composable
fun Loading(modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        // The box adds no size of its own, so the caller's modifier decides the area the indicator
        // is centred in.
        CircleShapeIndicator(color = orange)
    }
}
