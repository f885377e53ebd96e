package com.tallenex.digitoon.tv.common.theme

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A thin bar on the right edge, so a border drawn with it marks the selected drawer item with a
 * line on that side only.
 */
val rightLineShape: Shape = object : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        // This is 6 dp in pixels, e.g. 12 px at density 2. layoutDirection is ignored, so the bar
        // stays on the right edge in RTL too.
        val width = with(density) { 6f * this.density }
        return Outline.Rectangle(Rect(size.width - width, 0f, size.width, size.height))
    }
}
