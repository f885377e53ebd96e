/*
 * Holds a sample HomeInternational lambda built with a freshly remembered nav controller, a no-op
 * event handler and an empty linkgLinks list.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController

internal object ComposableSingletonsHomeInternationalKt {
  @JvmField
  val sampleHomeInternational: @Composable () -> Unit = {
      HomeInternational(
          navController = rememberNavController(),
          onEvent = {},
          linkgLinks = emptyList()
      )
  }
}
