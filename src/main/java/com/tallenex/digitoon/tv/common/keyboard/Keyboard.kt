/*
 * Draws on-screen keyboards: AlphabeticalKeyboard keeps the typed query and the active alphabet in
 * Compose state, while NumericKeyboard passes each key press straight to its caller. Both hand key
 * layout to KeyboardRows, which loads the keys for a Language from string-array resources, lays
 * them out in a fixed-column grid and reports every press as a String through onCharClicked.
 * Special keys are told apart only by their value: "*" means backspace and a Language displayName
 * means switch alphabet, so AlphabeticalKeyboard's click handler must match on those same strings.
 */
package com.tallenex.digitoon.tv.common.keyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.tallenex.digitoon.tv.common.R
import com.tallenex.digitoon.tv.common.theme.keyboardBackground

/**
 * Key edge length in dp; the numeric backspace key is twice this tall, 88dp.
 */
const val DEFAULT_CHAR_SIZE = 44
/**
 * Space bar width in dp; with the two 44dp keys beside it the bottom row is 44 + 177 + 44 = 265dp
 * wide.
 */
const val SPACE_BAR_SIZE = 177

/**
 * Starts in Persian on each new composition, and initialValue is read only the first time, because
 * remember keeps the state after that.
 */
@Composable
fun AlphabeticalKeyboard(
    modifier: Modifier,
    placeholder: String,
    initialValue: String = "",
    onTextChanged: (String) -> Unit,
) {
    var selectedLanguage by remember { mutableStateOf(Language.PERSIAN) }
    var userQuery by remember { mutableStateOf(initialValue) }
    // userQuery and 2000 go to useDebounce, whose callback is the only place typed text reaches
    // onTextChanged; key presses never call it directly.
    useDebounce(userQuery, 2000) {
        onTextChanged(it)
    }

    Box(
        modifier = modifier
            .padding(start = 8.dp)
            .width(280.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(keyboardBackground),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.padding(4.dp)) {
            // Receives userQuery but no callback, so every edit to the text comes from the key
            // handler below.
            UserQueryInput(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 6.dp, end = 6.dp),
                placeholder,
                userQuery
            )
            // Six columns per row. The branches are checked in order, so a key whose value equals
            // a Language displayName switches the alphabet instead of being typed.
            KeyboardRows(selectedLanguage, 6) { char ->
                when (char) {
                    Language.ENGLISH.displayName -> {
                        selectedLanguage = Language.ENGLISH
                    }

                    Language.PERSIAN.displayName -> {
                        selectedLanguage = Language.PERSIAN
                    }

                    "*" -> {
                        // dropLast on an empty string returns an empty string, so backspace with
                        // no text leaves it empty.
                        userQuery = userQuery.dropLast(1)
                    }

                    else -> {
                        // Any other value, including the space bar's " ", is appended; for example
                        // "ab" plus "c" becomes "abc".
                        userQuery += char
                    }
                }

            }
        }
    }
}

/**
 * Keeps no text of its own: the caller gets each raw key value, including "*" from the backspace
 * key, and must interpret it.
 */
@Composable
fun NumericKeyboard(modifier: Modifier, onCharClicked: (String) -> Unit) {
    // Never reassigned, so this keyboard always shows the numeric array in five columns.
    val selectedLanguage by remember { mutableStateOf(Language.NUMERIC) }

    Box(
        modifier = modifier
            .width(280.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(keyboardBackground),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.padding(4.dp)) {
            KeyboardRows(selectedLanguage, 5) { char ->
                onCharClicked(char)
            }

        }
    }
}

/**
 * Holds no state: the caller picks the alphabet and column count, and every key, special or not,
 * reports its value through the same onCharClicked.
 */
@Composable
fun KeyboardRows(
    selectedLanguage: Language,
    gridSize: Int,
    onCharClicked: (String) -> Unit
) {
    // Looked up for the current language on each recomposition, so switching alphabet swaps the
    // whole key set.
    val alphabet = when (selectedLanguage) {
        Language.ENGLISH -> {
            stringArrayResource(R.array.english_alphabet)
        }

        Language.PERSIAN -> {
            stringArrayResource(R.array.persian_alphabet)
        }

        Language.NUMERIC -> {
            stringArrayResource(R.array.numeric)
        }
    }
    Column(modifier = Modifier.padding(start = 4.dp, top = 6.dp, end = 4.dp, bottom = 4.dp)) {
        Row {
            // In numeric mode backspace sits beside the grid in the same Row, 44dp wide and 88dp
            // tall.
            if (selectedLanguage == Language.NUMERIC) {
                Character(
                    modifier = Modifier
                        .width(DEFAULT_CHAR_SIZE.dp)
                        .height((DEFAULT_CHAR_SIZE * 2).dp),
                    value = "*",
                    type = CharacterType.BACK_SPACE,
                    language = selectedLanguage,
                    isFirstItem = true,
                    isLastItem = false,
                    isNumeric = true,
                    isLastNumeric = false,
                    onCharClicked = onCharClicked
                )
            }
            LazyVerticalGrid(
                columns = GridCells.Fixed(gridSize),
                verticalArrangement = Arrangement.Top,
                horizontalArrangement = Arrangement.End
            ) {
                // isFirstItem is set only for index 0 of a letter grid; isLastItem marks index
                // gridSize - 1, the end of the first row, e.g. index 5 with six columns;
                // isLastNumeric marks the final numeric key, e.g. index 9 if the array has ten
                // entries.
                items(alphabet.size) {
                    Character(
                        modifier = Modifier.size(DEFAULT_CHAR_SIZE.dp),
                        value = alphabet[it],
                        type = CharacterType.CHARACTER,
                        language = selectedLanguage,
                        isFirstItem = selectedLanguage != Language.NUMERIC && it == 0,
                        isLastItem = it == gridSize - 1,
                        isNumeric = false,
                        isLastNumeric = selectedLanguage == Language.NUMERIC && alphabet.size == it + 1,
                        onCharClicked = onCharClicked
                    )
                }
            }
        }

        // The bottom row of switch, space and backspace keys appears only on letter keyboards.
        if (selectedLanguage != Language.NUMERIC) {
            Row {
                // The switch key shows the other language's name, so on English it reads Persian's
                // displayName and a click sends that name back, which AlphabeticalKeyboard maps to
                // Language.PERSIAN.
                Character(
                    modifier = Modifier.size(DEFAULT_CHAR_SIZE.dp),
                    value = if (selectedLanguage == Language.ENGLISH) Language.PERSIAN.displayName else Language.ENGLISH.displayName,
                    type = CharacterType.SWITCH_LANGUAGE,
                    language = selectedLanguage,
                    isFirstItem = false,
                    isLastItem = false,
                    isNumeric = true,
                    isLastNumeric = false,
                    onCharClicked = onCharClicked
                )
                // The unnamed arguments follow the same parameter order as the named calls above,
                // so the bare false is isLastNumeric and the last argument is onCharClicked.
                Character(
                    modifier = Modifier.size(
                        width = SPACE_BAR_SIZE.dp,
                        height = DEFAULT_CHAR_SIZE.dp
                    ),
                    value = " ",
                    CharacterType.SPACE_BAR,
                    language = selectedLanguage,
                    isFirstItem = false,
                    isLastItem = false, isNumeric = false,
                    false,
                    onCharClicked
                )
                // Sends "*", the same value the numeric backspace uses and the one
                // AlphabeticalKeyboard treats as delete.
                Character(
                    modifier = Modifier.size(DEFAULT_CHAR_SIZE.dp),
                    value = "*",
                    CharacterType.BACK_SPACE,
                    language = selectedLanguage,
                    isFirstItem = false,
                    isLastItem = false,
                    isNumeric = false,
                    isLastNumeric = true,
                    onCharClicked
                )
            }
        }

    }
}

@Preview(
    showSystemUi = true,
    showBackground = true,
    device = "spec:width=1920px,height=1080px,dpi=400"
)
@Composable
fun AlphabeticalKeyboardPreview() {
    // Both previews force right-to-left layout direction around the keyboard.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Passes "test" as both placeholder and initialValue, so the preview starts with text
        // already in the query.
        AlphabeticalKeyboard(
            Modifier.padding(16.dp),
            "test",
            "test",
        ) {
            it.toString()
        }
    }
}

@Preview(
    showSystemUi = true,
    showBackground = true,
    device = "spec:width=1920px,height=1080px,dpi=400"
)
@Composable
fun NumericKeyboardPreview() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        NumericKeyboard(Modifier.padding(16.dp)) {
            it.toString()
        }
    }

}
