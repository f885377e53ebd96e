/*
 * Shows the player's loading state: an orange circular indicator centred in a box that uses the
 * caller's modifier.
 */
package com.tallenex.digitoon.tv.common.loading

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.tallenex.digitoon.tv.common.dummy.DummyFocusableView
import com.tallenex.digitoon.tv.common.theme.orange

@Composable
fun PlayerLoading(modifier: Modifier = Modifier) {
    Box(modifier) {
        // Drawn first, so the indicator is drawn above it.
        DummyFocusableView()
        CircleShapeIndicator(modifier = Modifier.align(Alignment.Center), color = orange)
    }
}
