/*
 * Stores a composable lambda that renders SubscriptionPage called with no arguments.
 */
package com.tallenex.digitoon.tv.features.guide.ui

import androidx.compose.runtime.Composable

internal val sampleSubscriptionPage: @Composable () -> Unit = {
    SubscriptionPage()
}
