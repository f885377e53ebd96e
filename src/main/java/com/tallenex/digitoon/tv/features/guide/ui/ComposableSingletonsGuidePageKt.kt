package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.tv.material3.Text

internal object ComposableSingletonsGuidePageKt {
  @JvmField
  val sampleText: @Composable ColumnScope.() -> Unit = {
      Text(text = "Sample Text", color = Color.White)
  }

  /**
   * Passes sampleText as the short description, so GuidePage shows the fixed sample text with a no-op
   * back action.
   */
  @JvmField
  val sampleGuidePage: @Composable () -> Unit = {
      GuidePage(
          onBackClicked = {},
          content = sampleText
      )
  }
}
