package com.tallenex.digitoon.tv.features.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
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

/**
 * Drives both login flows, by mobile code and by QR code, plus Huma token login, the profile and
 * child list fetches and child token retrieval. Each remote call posts its outcome into one shared
 * LoginUiState.
 */
class LoginViewModel @Inject constructor(private val loginRemoteRepository: LoginRemoteRepository,
                                         private val userLocalRepository: UserLocalRepository,
                                         private val userRemoteRepository: UserRemoteRepository
) :
    ViewModel() {

    /**
     * Every update copies the current value and emits it, so a field keeps its last value until a
     * later result overwrites it. An old error therefore stays visible while a new call runs.
     */
    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState

    /**
     * Single entry point for the screen. Every network event launches its own coroutine, so firing
     * the same event twice runs two requests whose results overwrite each other in arrival order.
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
                viewModelScope.launch { _uiState.emit(_uiState.value.copy(loading = false, currentStep = event.step)) }
        }
    }

    /**
     * Reads the stored user synchronously on the caller's thread and hands it to the callback; the
     * callback receives null when no user is stored.
     */
    private fun getLocalUser(onLoaded: (UserEntity?) -> Unit) {
        onLoaded(userLocalRepository.getUserDirect())
    }

    /**
     * The Success result is kept whole in qrCodeLoginStep1; the screen reads the QR payload from
     * it and later sends it back through QrCodeLoginStep2.
     */
    private fun qrCodeLoginStep1() {
        viewModelScope.launch {
            loginRemoteRepository.qrCodeLoginStep1().collectLatest { response ->
                when (response) {
                    is NetworkResult.Error -> {
                        // Error, NoInternet and Timeout all land in the same error field; the
                        // screen tells them apart by the subtype of the stored result.
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.NoInternet -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Loading -> {
                        // Loading only ever sets the flag to true; none of the outcome branches
                        // clear it, so it stays set until a GoToStep event resets it.
                        _uiState.emit(_uiState.value.copy(loading = true))
                    }
                    is NetworkResult.Success -> {
                        _uiState.emit(_uiState.value.copy(qrCodeLoginStep1 = response))
                    }
                    is NetworkResult.Timeout -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Restart -> {}
                }
            }
        }
    }

    /**
     * The code passed in is the one issued by step one; the Success result is stored without
     * inspecting its body.
     */
    private fun qrCodeLoginStep2(qrCode: String) {
        viewModelScope.launch {
            loginRemoteRepository.qrCodeLoginStep2(qrCode).collectLatest { response ->
                when (response) {
                    is NetworkResult.Error -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.NoInternet -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Loading -> {
                        _uiState.emit(_uiState.value.copy(loading = true))
                    }
                    is NetworkResult.Success -> {
                        _uiState.emit(_uiState.value.copy(qrCodeLoginStep2 = response))
                    }
                    is NetworkResult.Timeout -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Restart -> {}
                }
            }
        }
    }

    private fun loginWithHuma(humaToken: String) {
        // With no stored user, or a user without a device id, the Huma request is sent with an
        // empty device id rather than being refused.
        val deviceId = userLocalRepository.getUserDirect()?.deviceId ?: ""
        val humaLoginRequest = HumaLoginRequest(humaToken, deviceId)
        viewModelScope.launch {
            loginRemoteRepository.humaLogin(humaLoginRequest).collectLatest { response ->
                when (response) {
                    is NetworkResult.Error -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.NoInternet -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Loading -> {
                        _uiState.emit(_uiState.value.copy(loading = true))
                    }
                    is NetworkResult.Success -> {
                        // Only a body status of 200 counts as a login; any other status inside a
                        // successful transport result is turned into an Error carrying the server
                        // message, or an empty message when it is null.
                        if (response.data.status == 200)
                            // getProfile launches a separate coroutine, so the Huma collector does
                            // not wait for the profile result.
                            getProfile()
                        else {
                            _uiState.emit(_uiState.value.copy(error = NetworkResult.Error(message = response.data.message ?: "")))
                        }
                    }
                    is NetworkResult.Timeout -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Restart -> {}
                }
            }
        }
    }

    /**
     * Reached directly or after a successful Huma or mobile login; the profile result in the state
     * is what marks the login as complete.
     */
    private fun getProfile() {
        viewModelScope.launch {
            userRemoteRepository.getProfile().collectLatest { response ->
                when (response) {
                    is NetworkResult.Error -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.NoInternet -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Loading -> {
                        _uiState.emit(_uiState.value.copy(loading = true))
                    }
                    is NetworkResult.Success -> {
                        _uiState.emit(_uiState.value.copy(profile = response))
                    }
                    is NetworkResult.Timeout -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Restart -> {}
                }
            }
        }
    }

    /**
     * When resend is true, the same request is sent again to ask for a new code; the rest of the
     * handling is unchanged.
     */
    private fun mobileLoginStep1(mobileNumber: String, deviceId: String, resend: Boolean) {
        val mobileLoginStepOneRequest = MobileLoginStepOneRequest(deviceId, mobileNumber, resend)
        viewModelScope.launch {
            // The number is stored before the request starts, so the screen can show it even when
            // the call fails or no Success result arrives.
            _uiState.emit(_uiState.value.copy(mobileNumber = mobileNumber))
            loginRemoteRepository.mobileLoginStep1(mobileLoginStepOneRequest).collectLatest { response ->
                when (response) {
                    is NetworkResult.Error -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.NoInternet -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Loading -> {
                        _uiState.emit(_uiState.value.copy(loading = true))
                    }
                    is NetworkResult.Success -> {
                        _uiState.emit(_uiState.value.copy(mobileLoginStep1 = response))
                    }
                    is NetworkResult.Timeout -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Restart -> {}
                }
            }
        }
    }

    /**
     * The mobile number and device id must match the ones sent in step one, since the request
     * carries them together with the code.
     */
    private fun mobileLoginStep2(
        mobileNumber: String,
        deviceId: String,
        verificationCode: String
    ) {
        val mobileLoginStepTwoRequest =
            MobileLoginStepTwoRequest(deviceId, mobileNumber, verificationCode)
        viewModelScope.launch {
            _uiState.emit(_uiState.value.copy(mobileNumber = mobileNumber))
            loginRemoteRepository.mobileLoginStep2(mobileLoginStepTwoRequest)
                .collectLatest { response ->
                    when (response) {
                        is NetworkResult.Error -> {
                            _uiState.emit(_uiState.value.copy(error = response))
                        }
                        is NetworkResult.NoInternet -> {
                            _uiState.emit(_uiState.value.copy(error = response))
                        }
                        is NetworkResult.Loading -> {
                            _uiState.emit(_uiState.value.copy(loading = true))
                        }
                        is NetworkResult.Success -> {
                            // A non-null messageKey is taken as a completed login and goes
                            // straight to fetching the profile; only when it is null is the raw
                            // step-two result stored for the screen to act on.
                            if (response.data.messageKey != null) {
                                getProfile()
                            } else {
                                _uiState.emit(_uiState.value.copy(mobileLoginStep2 = response))
                            }
                        }
                        is NetworkResult.Timeout -> {
                            _uiState.emit(_uiState.value.copy(error = response))
                        }
                        is NetworkResult.Restart -> {}
                    }
                }
        }
    }

    private fun getChildList() {
        viewModelScope.launch {
            loginRemoteRepository.getChildList().collectLatest { response ->
                when (response) {
                    is NetworkResult.Error -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.NoInternet -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Loading -> {
                        _uiState.emit(_uiState.value.copy(loading = true))
                    }
                    is NetworkResult.Success -> {
                        _uiState.emit(_uiState.value.copy(childList = response))
                    }
                    is NetworkResult.Timeout -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Restart -> {}
                }
            }
        }
    }

    /**
     * userId picks the child taken from the stored child list; the resulting token is placed in
     * childToken for the screen to use.
     */
    private fun getChildToken(userId: Int, deviceId: String) {
        viewModelScope.launch {
            loginRemoteRepository.getChildToken(userId, deviceId).collectLatest { response ->
                when (response) {
                    is NetworkResult.Error -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.NoInternet -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Loading -> {
                        _uiState.emit(_uiState.value.copy(loading = true))
                    }
                    is NetworkResult.Success -> {
                        _uiState.emit(_uiState.value.copy(childToken = response))
                    }
                    is NetworkResult.Timeout -> {
                        _uiState.emit(_uiState.value.copy(error = response))
                    }
                    is NetworkResult.Restart -> {}
                }
            }
        }
    }
}
