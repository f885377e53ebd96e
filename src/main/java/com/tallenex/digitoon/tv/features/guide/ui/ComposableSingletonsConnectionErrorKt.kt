/*
 * Holds a sample ConnectionError lambda built with a freshly remembered nav controller, a no-op
 * event handler and an empty linkgLinks list.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal object ComposableSingletonsConnectionErrorKt {
  @JvmField
  val sampleConnectionError: @Composable () -> Unit = {
      ConnectionError(
          navController = rememberNavController(),
          onEvent = { },
          linkgLinks = emptyList()
      )
  }
}
