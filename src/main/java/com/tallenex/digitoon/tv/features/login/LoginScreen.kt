package com.tallenex.digitoon.tv.features.login

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.tallenex.digitoon.core.utils.isDonePlatform
import com.tallenex.digitoon.tv.common.loading.Loading
import com.tallenex.digitoon.tv.common.theme.background
import com.tallenex.digitoon.tv.features.login.ui.ConfirmationPage
import com.tallenex.digitoon.tv.features.login.ui.LoginPage
import com.tallenex.digitoon.tv.features.login.ui.SelectChildPage
import ir.galraren.humastore.ILoginWithHumaService
import kotlinx.coroutines.delay

/**
 * How often the issued QR code is checked while the login page shows it.
 */
private const val QR_CODE_CHECK_INTERVAL = 3000L

/**
 * The bind intent is limited to this package.
 */
private const val HUMA_STORE_PACKAGE = "ir.galraren.humastore"

/**
 * Shows the page of the current step. The login page asks for a new QR code each time it is
 * reached and checks it until the server reports it scanned; the screen returns once the login is
 * COMPLETE.
 */
@Composable
fun LoginScreen(
    navController: NavController = rememberNavController(),
    state: LoginUiState,
    onAction: (LoginEvent) -> Unit
) {
    val context = LocalContext.current
    // Long-running effects call the latest onAction without restarting when the lambda changes.
    val currentOnAction by rememberUpdatedState(onAction)

    // Keyed on the step, so each step's action runs once per entry to it. Returning to
    // MOBILE_STEP_1 asks for a new QR code.
    LaunchedEffect(state.step) {
        when (state.step) {
            LoginStep.MOBILE_STEP_1 -> currentOnAction(LoginEvent.QrCodeLoginStep1())
            LoginStep.GET_PROFILE -> currentOnAction(LoginEvent.GetProfile())
            LoginStep.COMPLETE -> navController.popBackStack()
            else -> {}
        }
    }

    // The check answers with an error until the code is scanned; such an error only means "not
    // yet", so the checks go on and the error is not shown while the QR code step lasts.
    val qrCode = state.qrCode
    // The loop lives in the composition only during the QR step with a code, so leaving the step
    // cancels it.
    if (state.step == LoginStep.QR_CODE_STEP && !qrCode.isNullOrEmpty()) {
        // Keyed on the code, so a new code restarts the loop. The first check comes one interval
        // (3 s) after the code arrives.
        LaunchedEffect(qrCode) {
            while (true) {
                delay(QR_CODE_CHECK_INTERVAL)
                currentOnAction(LoginEvent.QrCodeLoginStep2(qrCode))
            }
        }
    }

    // Each error carries a fresh id, so the same message shows again for a repeated failure.
    LaunchedEffect(state.errorMessage) {
        // A null error shows nothing.
        val error = state.errorMessage ?: return@LaunchedEffect
        if (state.step != LoginStep.QR_CODE_STEP) {
            Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
        }
    }

    // Login with the store app is offered only where the store app is installed.
    val isDonePlatform = remember { context.isDonePlatform() }

    // Every step is covered. GET_PROFILE and COMPLETE show a loader while the profile loads or the
    // screen pops.
    when (state.step) {
        LoginStep.MOBILE_STEP_1, LoginStep.QR_CODE_STEP -> LoginPage(
            uiState = state,
            onSendPhoneNumberVerificationCode = { mobileNumber ->
                // The device id comes from the locally stored user; with none an empty id is sent.
                onAction(LoginEvent.GetLocalUser { user ->
                    onAction(LoginEvent.MobileLoginStep1(mobileNumber, user?.deviceId ?: "", false))
                })
            },
            onBackClicked = { navController.navigateUp() },
            onSignUpWithDone = if (!isDonePlatform) null else {
                {
                    loginWithHuma(context) { humaToken -> onAction(LoginEvent.LoginWithHuma(humaToken)) }
                }
            }
        )

        LoginStep.MOBILE_STEP_2 -> ConfirmationPage(uiState = state, onEvent = onAction)

        LoginStep.SELECT_CHILD -> SelectChildPage(uiState = state, onEvent = onAction)

        LoginStep.GET_PROFILE, LoginStep.COMPLETE -> Loading(
            modifier = Modifier
                .fillMaxSize()
                .background(background)
        )
    }
}

/**
 * Binds the store app's login service, asks it for a token and unbinds. A missing service or an
 * empty answer leaves the screen as it is.
 */
private fun loginWithHuma(context: Context, onToken: (String) -> Unit) {
    val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // asInterface and the remote call both run here. A RemoteException is treated as no
            // token.
            val token = try {
                ILoginWithHumaService.Stub.asInterface(service)?.startLogin(context.packageName)
            } catch (e: RemoteException) {
                null
            }
            // The service is unbound after the first answer, whatever it was, before the token is
            // handed on.
            context.unbindService(this)
            // onServiceConnected runs on the main thread, so onToken does too.
            if (!token.isNullOrEmpty()) onToken(token)
        }

        // Nothing to undo here, because the connection is already unbound after the first answer.
        override fun onServiceDisconnected(name: ComponentName?) {}
    }
    // The action is the interface's full name. setPackage makes the intent explicit, which
    // bindService requires from Android 5 on.
    val intent = Intent(ILoginWithHumaService::class.java.name).setPackage(HUMA_STORE_PACKAGE)
    context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
}
