/*
 * Shows a lock screen that asks the user to solve a multiplication of the two operands in uiState
 * and checks their two-digit answer. Digits typed on the numeric keyboard build up the local
 * equationResult string, and that same string also fills the two answer slots in the formula. Each
 * change to it restarts the effect. Once the string holds exactly two characters, the effect sends
 * a CheckEquation event whose callback clears the input when the answer is wrong.
 */
package com.tallenex.digitoon.tv.features.authentication.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.tv.material3.Text
import com.tallenex.digitoon.core.utils.convertToPersianNumbers
import com.tallenex.digitoon.tv.common.keyboard.NumericKeyboard
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.common.theme.digitoonTypography
import com.tallenex.digitoon.tv.features.authentication.AuthenticationEvent
import com.tallenex.digitoon.tv.features.authentication.AuthenticationUiState
import com.tallenex.digitoon.tv.features.authentication.R

@Composable
fun LockScreen(
    controller: NavController? = null,
    uiState: AuthenticationUiState,
    onEvent: (AuthenticationEvent) -> Unit
) {
    // Holds the typed answer as text, one character per slot. remember keeps it across
    // recompositions of this screen.
    var equationResult by remember { mutableStateOf("") }

    // Effect to check the equation when input changes
    LaunchedEffect(equationResult) {
        // LaunchedEffect is keyed on equationResult, so it reruns on every edit. It sends the
        // check only at exactly two characters; for example, typing 4 then 2 gives "42", which is
        // sent as 42.
        if (equationResult.length == 2) { // The answer is checked once two digits are entered
            onEvent(
                AuthenticationEvent.CheckEquation(equationResult.toInt()) {
                    // If the equation is incorrect clean the result
                    if (!it) {
                        // Resetting to an empty string brings back both dashes. The effect then
                        // reruns with length 0, so no second check is sent.
                        equationResult = ""
                    }
                }
            )
        }
    }

    // Main content container
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = background),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // App logo image
        Image(
            painter = painterResource(R.drawable.ic_lock_banner),
            contentDescription = "Logo",
            modifier = Modifier.size(280.dp),
            contentScale = ContentScale.Fit
        )

        // Equation hint text
        Text(
            text = stringResource(R.string.equation_hint),
            modifier = Modifier,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = digitoonTypography.titleSmall,
        )

        // Compose the equation formula with proper formatting for Persian numbers and layout
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            // The layout direction is forced to left-to-right so the operands, operator and answer
            // slots keep their order even when the surrounding layout is right-to-left.
            Text(
                modifier = Modifier.padding(top = 20.dp),
                text = buildAnnotatedString {
                    append(uiState.firstOperand.toString().convertToPersianNumbers())
                    append(" x ")
                    append(uiState.secondOperand.toString().convertToPersianNumbers())
                    append(" = ")
                    // Each slot shows a dash until its digit exists. With "4", the first slot
                    // shows that digit and the second still shows a dash.
                    if (equationResult.getOrNull(0) == null) {
                        append("— ")
                    } else {
                        // getOrNull returns a Char here, so toString gives a one-character string
                        // before the Persian-digit conversion.
                        append(equationResult.getOrNull(0).toString().convertToPersianNumbers() + " ")
                    }
                    // The second slot has no trailing space, so the formula ends right after it.
                    if (equationResult.getOrNull(1) == null) {
                        append("—")
                    } else {
                        append(equationResult.getOrNull(1).toString().convertToPersianNumbers())
                    }
                },
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 2.sp,
                textAlign = TextAlign.Center,
                style = digitoonTypography.titleSmall
            )
        }

        // Numeric keyboard for input
        val keyPressHandler = remember {
            { keyPress: String ->
                when {
                    // The "*" key works as backspace. dropLast(1) on an empty string returns an
                    // empty string, so pressing it with nothing typed has no effect.
                    keyPress == "*" -> {
                        equationResult = equationResult.dropLast(1)
                    }

                    else -> {
                        // Every other key string is appended as-is, and the new value triggers the
                        // effect above.
                        equationResult += keyPress
                    }
                }
            }
        }
        // The keyboard passes each pressed key as a String to the remembered handler.
        NumericKeyboard(
            modifier = Modifier
                .width(350.dp)
                .padding(top = 22.dp),
            onCharClicked = keyPressHandler
        )
    }
}

/**
 * The preview renders on the 4K TV device profile with system UI shown.
 */
@Preview(showBackground = true, showSystemUi = true, device = "id:tv_4k")
@Composable
fun LockScreenPreview() {
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
    }
}
