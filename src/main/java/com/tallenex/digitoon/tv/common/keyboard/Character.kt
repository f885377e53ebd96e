/*
 * Draws one on-screen keyboard key as a focusable surface that passes its value to onCharClicked
 * when pressed. One interaction source links surface and content: the surface records focus in it,
 * and the content reads it back to choose a dark or white tint. The key type selects a text label
 * or a space-bar or backspace icon.
 */
package com.tallenex.digitoon.tv.common.keyboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import com.tallenex.digitoon.tv.common.FocusableSurface
import com.tallenex.digitoon.tv.common.R
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.common.theme.iranSansFontFamily

/**
 * Each edge flag rounds one corner by 8dp: isFirstItem top-start, isLastItem top-end, isNumeric
 * bottom-start, isLastNumeric bottom-end; with all flags false the key is square. A click always
 * sends value, whatever the type.
 */
@Composable
fun Character(
	modifier: Modifier,
	value: String,
	type: CharacterType,
	language: Language,
	isFirstItem: Boolean = false,
	isLastItem: Boolean = false,
	isNumeric: Boolean = false,
	isLastNumeric: Boolean = false,
	onCharClicked: (character: String) -> Unit,
) {
	// Remembered so focus state survives recomposition; the content below reads the same source
	// the surface writes to.
	val interactionSource = remember { MutableInteractionSource() }

	// Matches the unfocused container color, so a focused key, whose container turns white, shows
	// dark content.
	val focusedButtonTextColor = Color(0xFF3B4669)

	// Scale 1 in both states means focus changes colors only, never size; the 0.5dp padding leaves
	// a gap between keys.
	FocusableSurface(
		modifier = modifier.padding(0.5.dp),
		scale = ClickableSurfaceDefaults.scale(scale = 1f, focusedScale = 1f),
		colors =
			ClickableSurfaceDefaults.colors(
				containerColor = Color(0xFF3B4669),
				contentColor = Color.White,
				focusedContainerColor = Color.White,
				focusedContentColor = Color.White,
			),
		shape =
			ClickableSurfaceDefaults.shape(
				shape =
					RoundedCornerShape(
						topStart = if (isFirstItem) 8.dp else 0.dp,
						topEnd = if (isLastItem) 8.dp else 0.dp,
						bottomEnd = if (isLastNumeric) 8.dp else 0.dp,
						bottomStart = if (isNumeric) 8.dp else 0.dp,
					),
			),
		onClick = { onCharClicked(value) },
		interactionSource = interactionSource,
	) {
		val isSurfaceFocused by interactionSource.collectIsFocusedAsState()
		val surfaceContentColor = if (isSurfaceFocused) focusedButtonTextColor else Color.White
		when (type) {
			// Letter and language-switch keys show value as text, in the system sans-serif font
			// for English and Iran Sans otherwise.
			CharacterType.CHARACTER,
			CharacterType.SWITCH_LANGUAGE,
				->
				Text(
					text = value,
					modifier = Modifier.size(22.dp).align(Alignment.Center),
					color = surfaceContentColor,
					fontSize = 16.sp,
					fontFamily = if (language == Language.ENGLISH) FontFamily.SansSerif else iranSansFontFamily,
					style = digitoonTypography.labelSmall,
					textAlign = TextAlign.Center,
				)
			CharacterType.SPACE_BAR ->
				Image(
					painter = painterResource(R.drawable.ic_keyboard_space),
					contentDescription = "Space bar",
					colorFilter =
						ColorFilter.tint(
							color = surfaceContentColor,
						),
					modifier =
						Modifier
							.fillMaxWidth()
							.align(Alignment.Center)
							.padding(horizontal = 14.dp),
				)
			CharacterType.BACK_SPACE ->
				Image(
					painter = painterResource(R.drawable.ic_back_space),
					contentDescription = "Back space",
					colorFilter =
						ColorFilter.tint(
							color = surfaceContentColor,
						),
					modifier = Modifier.size(18.dp).align(Alignment.Center),
				)
		}
	}
}
