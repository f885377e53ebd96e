/*
 * Provides a composable with no visible text, stretched to full width and one dp tall, that the
 * focus system can land on.
 */
package com.tallenex.digitoon.tv.common.dummy

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

@Composable
fun DummyFocusableView() {
	// empty, 1dp high composable that can take focus
	Text(
		"",
		Modifier
			.fillMaxWidth()
			.height(1.dp)
			.focusable()
	)
}
