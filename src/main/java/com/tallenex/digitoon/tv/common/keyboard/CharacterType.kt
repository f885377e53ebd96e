/*
 * Kinds of keyboard key, each drawn differently by the Character composable.
 */
package com.tallenex.digitoon.tv.common.keyboard

enum class CharacterType {
	CHARACTER,
	SPACE_BAR,
	BACK_SPACE,
	SWITCH_LANGUAGE,
}
