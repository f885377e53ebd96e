/*
 * Drives the TV login screen: the screen sends LoginEvent values to onEvent, which routes each one
 * to a private method that builds a request, launches a coroutine in viewModelScope and collects
 * the repository flow, passing every response to a handler. Login can go by mobile number and
 * verification code, by a QR code that is issued and then checked, or by a Huma token; further
 * events fetch the profile, the child list and a child token. State lives in one MutableStateFlow,
 * read by the screen as uiState, and each update emits a copy of the current value.
 */
package com.tallenex.digitoon.tv.features.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.HumaLoginRequest
import com.tallenex.digitoon.core.data.model.MobileLoginStepOneRequest
import com.tallenex.digitoon.core.data.model.MobileLoginStepTwoRequest
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository
import com.tallenex.digitoon.core.data.repository.remote.LoginRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.UserRemoteRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(private val loginRemoteRepository: LoginRemoteRepository,
                                         internal val userLocalRepository: UserLocalRepository,
                                         private val userRemoteRepository: UserRemoteRepository
) :
    ViewModel() {

    /**
     * Internal rather than private, so any code in the module can emit new states; uiState below
     * is a read-only view of this same flow.
     */
    internal val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState

    /**
     * Dispatch returns at once for most events because the work runs in launched coroutines, so
     * the screen learns of results only through uiState. GoToStep also clears isLoading while it
     * changes the step.
     */
    fun onEvent(event: LoginEvent) {
        when (event) {
            is LoginEvent.GetLocalUser -> getLocalUser(event.onLoaded)
            is LoginEvent.MobileLoginStep1 -> mobileLoginStep1(event.mobileNumber, event.deviceId, event.resend)
            is LoginEvent.MobileLoginStep2 -> mobileLoginStep2(event.mobileNumber, event.deviceId, event.verificationCode)
            is LoginEvent.QrCodeLoginStep1 -> qrCodeLoginStep1()
            is LoginEvent.QrCodeLoginStep2 -> qrCodeLoginStep2(event.qrCode)
            is LoginEvent.LoginWithHuma -> loginWithHuma(event.humaToken)
            is LoginEvent.GetProfile -> getProfile()
            is LoginEvent.GetChildList -> getChildList()
            is LoginEvent.GetChildToken -> getChildToken(event.userId, event.deviceId)
            is LoginEvent.GoToStep ->
                viewModelScope.launch { _uiState.emit(_uiState.value.copy(isLoading = false, step = event.step)) }
        }
    }

    /**
     * Runs synchronously on the caller's thread, and the callback fires before this returns; it
     * gets null when no user is stored.
     */
    internal fun getLocalUser(onLoaded: (UserEntity?) -> Unit) {
        onLoaded(userLocalRepository.getUserDirect())
    }

    /**
     * The handler keeps the issued code in qrCode; the screen shows it and later sends it back
     * through QrCodeLoginStep2.
     */
    private fun qrCodeLoginStep1() {
        viewModelScope.launch {
            // collectLatest cancels a handler call still suspended when the next response arrives,
            // and each event starts a separate collection, so repeated events can run side by
            // side.
            loginRemoteRepository.qrCodeLoginStep1().collectLatest { response ->
                qrCodeLoginStep1Collector(response)
            }
        }
    }

    /**
     * The code passed in is the one issued by step one; until it is scanned the check fails, and
     * the screen asks again.
     */
    private fun qrCodeLoginStep2(qrCode: String) {
        viewModelScope.launch {
            loginRemoteRepository.qrCodeLoginStep2(qrCode).collectLatest { response ->
                qrCodeLoginStep2Collector(response)
            }
        }
    }

    private fun loginWithHuma(humaToken: String) {
        // With no stored user the request goes out with an empty device id rather than failing
        // here.
        val deviceId = userLocalRepository.getUserDirect()?.deviceId ?: ""
        val humaLoginRequest = HumaLoginRequest(humaToken, deviceId)
        viewModelScope.launch {
            loginRemoteRepository.humaLogin(humaLoginRequest).collectLatest { response ->
                handleLoginWithHumaResult(response)
            }
        }
    }

    /**
     * Reached after a QR code login; the profile result moves the screen on to child selection.
     */
    private fun getProfile() {
        viewModelScope.launch {
            userRemoteRepository.getProfile().collectLatest { response ->
                handleProfileResult(response)
            }
        }
    }

    private fun mobileLoginStep1(mobileNumber: String, deviceId: String, resend: Boolean) {
        // The arguments are positional, deviceId first, unlike this method's parameter order, so
        // they must follow the request's constructor order.
        val mobileLoginStepOneRequest = MobileLoginStepOneRequest(deviceId, mobileNumber, resend)
        viewModelScope.launch {
            // The number is stored before the request starts, so the state carries it whatever
            // response comes back, including when the code is resent.
            _uiState.emit(_uiState.value.copy(mobileNumber = mobileNumber))
            loginRemoteRepository.mobileLoginStep1(mobileLoginStepOneRequest).collectLatest { response ->
                handleMobileLoginStep1Result(response)
            }
        }
    }

    private fun mobileLoginStep2(
        mobileNumber: String,
        deviceId: String,
        verificationCode: String
    ) {
        // Same positional order as in step one: deviceId, then mobileNumber, then the code.
        val mobileLoginStepTwoRequest =
            MobileLoginStepTwoRequest(deviceId, mobileNumber, verificationCode)
        viewModelScope.launch {
            // The number is stored again because step two can be reached by an event that did not
            // pass through step one in this instance.
            _uiState.emit(_uiState.value.copy(mobileNumber = mobileNumber))
            loginRemoteRepository.mobileLoginStep2(mobileLoginStepTwoRequest)
                .collectLatest { response ->
                    handleMobileLoginStep2Result(response, mobileNumber)
                }
        }
    }

    private fun getChildList() {
        viewModelScope.launch {
            loginRemoteRepository.getChildList().collectLatest { response ->
                handleChildListResult(response)
            }
        }
    }

    /**
     * userId picks the child taken from the stored child list; the handler saves the child's token
     * as the signed-in user.
     */
    private fun getChildToken(userId: Int, deviceId: String) {
        // The response goes to handleChildTokenResult unchanged; userId and deviceId are sent
        // exactly as the event gave them.
        viewModelScope.launch {
            loginRemoteRepository.getChildToken(userId, deviceId).collectLatest { response ->
                handleChildTokenResult(response)
            }
        }
    }
}
