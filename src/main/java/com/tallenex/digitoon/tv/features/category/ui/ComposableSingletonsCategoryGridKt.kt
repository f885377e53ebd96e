/*
 * Provides a composable lambda that renders CategoryGrid with a fixed list of six sample
 * categories and a click handler that does nothing.
 */
package com.tallenex.digitoon.tv.features.category.ui

import androidx.compose.runtime.Composable
import com.tallenex.digitoon.core.data.model.Category

/**
 * All six Category entries share one title and one image address, so the grid shows identical
 * tiles, and clicking any tile has no effect.
 */
internal val sampleCategoryGrid: @Composable() () -> Unit = {
    CategoryGrid(
        categories = listOf<Category>(
            Category(title = "تست", imageUrl = "https://images.example/thumbnails/sample.webp"),
            Category(title = "تست", imageUrl = "https://images.example/thumbnails/sample.webp"),
            Category(title = "تست", imageUrl = "https://images.example/thumbnails/sample.webp"),
            Category(title = "تست", imageUrl = "https://images.example/thumbnails/sample.webp"),
            Category(title = "تست", imageUrl = "https://images.example/thumbnails/sample.webp"),
            Category(title = "تست", imageUrl = "https://images.example/thumbnails/sample.webp")
        ),
        onCategoryClick = {})
}
