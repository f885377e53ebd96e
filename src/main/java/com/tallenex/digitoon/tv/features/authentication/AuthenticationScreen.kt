/*
 * Drives the authentication flow from uiState in one composable. It requests the equation, age
 * limit and locked products through onEvent, then shows loading, error, lock or parental control
 * content. Once a correct answer arrives with onlyAuthenticate true, it flags the previous entry
 * as authenticated and navigates back.
 */
package com.tallenex.digitoon.tv.features.authentication

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.tallenex.digitoon.core.utils.setLoadComplete
import com.tallenex.digitoon.tv.common.error.ErrorItemView
import com.tallenex.digitoon.tv.common.loading.Loading
import com.tallenex.digitoon.tv.features.authentication.ui.LockScreen
import com.tallenex.digitoon.tv.features.authentication.ui.ParentalControlScreen

@Composable
fun AuthenticationScreen(
    navController: NavController,
    uiState: AuthenticationUiState,
    onEvent: (AuthenticationEvent) -> Unit,
    // true: navigate back as authenticated once answered
    // false: show parental control once answered
    onlyAuthenticate: Boolean? = null
) {
    // Keyed on Unit, so these three requests run once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        onEvent(AuthenticationEvent.PrepareEquation)
        onEvent(AuthenticationEvent.GetAgeLimit)
        onEvent(AuthenticationEvent.GetLockedProducts)
    }

    LaunchedEffect(uiState.isCorrectAnswer) {
        if (uiState.isCorrectAnswer && onlyAuthenticate == true){
            // The flag is set on the previous entry so that the screen navigateUp returns to can
            // read it.
            navController.previousBackStackEntry?.savedStateHandle?.set("authenticated", true)
            navController.navigateUp()
        }
    }
    when {
        uiState.isLoading -> {
            Loading(modifier = Modifier.fillMaxSize())
        }
        uiState.errorMessage != null -> {
            ErrorItemView(
                modifier = Modifier.fillMaxSize(),
                errorText = uiState.errorMessage.message,
            )
        }

        else -> {
            // After a correct answer with onlyAuthenticate null or true, nothing is drawn here.
            // For true, the effect above leaves the screen.
            if (uiState.isCorrectAnswer) {
                if (onlyAuthenticate == false) {
                    ParentalControlScreen(navController, uiState = uiState, onEvent = onEvent)
                }
            } else {
                LockScreen(navController, uiState = uiState, onEvent = onEvent)
            }
        }
    }
    // Load is reported complete only while firstOperand is zero.
    navController.setLoadComplete(uiState.firstOperand == 0)
}
