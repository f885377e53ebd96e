/*
 * Drives the splash screen by getting a DGId, resolving whether the user's country code is IR,
 * loading the app config and publishing each step into one SplashUiState. The DGId comes either
 * from preferences left by an older install or from a remote request built from device
 * identifiers. The screen sends SplashEvent values to onEvent, and nearly every handler launches
 * its own coroutine in viewModelScope that rewrites the shared state by copying its current value.
 * A DGId result, success or error, chains into getUserIP and getAppConfig, while the migration
 * path chains only into getAppConfig and sets the IR flag itself.
 */
package com.tallenex.digitoon.tv.feature.splash

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.datasource.local.pref.UserPref
import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.Config
import com.tallenex.digitoon.core.data.model.DGIdRequestModel
import com.tallenex.digitoon.core.data.model.UserConfig
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository
import com.tallenex.digitoon.core.data.repository.remote.UserRemoteRepository
import com.tallenex.digitoon.tv.feature.splash.helper.generateDGIdRequestModel
import com.tallenex.digitoon.tv.feature.splash.helper.generateDeviceId
import com.tallenex.digitoon.tv.feature.splash.helper.getAdvertisingId
import com.tallenex.digitoon.tv.feature.splash.helper.getFcmToken
import com.tallenex.digitoon.tv.features.splash.R
import java.util.UUID
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * oldUserPref is read only to migrate a DGId, device id, campaign and login left by an older
 * install.
 */
@HiltViewModel
class SplashViewModel @Inject constructor(
    private val userLocalRepository: UserLocalRepository,
    private val userRemoteRepository: UserRemoteRepository,
    private val appConfig: DataStore<Config>,
    private val userConfig: DataStore<UserConfig>,
    private val oldUserPref: UserPref
) : ViewModel() {

    /**
     * Every handler updates this by copying the current value and changing only its own fields, so
     * results from concurrent requests merge into one state.
     */
    private val _uiState = MutableStateFlow(SplashUiState())
    val uiState: StateFlow<SplashUiState>
        get() = _uiState

    /**
     * The single entry point for the screen; every SplashEvent subtype maps to exactly one private
     * handler.
     */
    fun onEvent(event: SplashEvent) {
        when (event) {
            is SplashEvent.GenerateDGIdRequiredData -> generateDGIdRequiredData(event.mContext)
            is SplashEvent.GetLocalUser -> getLocalUser(onComplete = event.callback)
            is SplashEvent.SaveLocalUser -> saveLocalUser(event.user)
            is SplashEvent.GetAppConfig -> getAppConfig()
            is SplashEvent.UpdateDgIdFromLocal -> updateDgIdUiState(event.dgId)
            is SplashEvent.GetUserIP -> getUserIP()
            is SplashEvent.Retry -> clearError()
            is SplashEvent.UpdateAppConfig -> updateAppConfig(event.appConfig)
        }
    }

    /**
     * Called on Retry; it only clears the error, so the screen must send whatever request it wants
     * repeated as a separate event.
     */
    private fun clearError() {
        viewModelScope.launch {
            _uiState.emit(
                _uiState.value.copy(
                    error = null
                )
            )
        }
    }

    /**
     * Lets the screen put a DGId it already holds into the state without a network request.
     */
    private fun updateDgIdUiState(dgId: String) {
        viewModelScope.launch {
            _uiState.emit(
                _uiState.value.copy(
                    dgId = dgId
                )
            )
        }
    }

    /**
     * The Context is used only to read the advertising id and to build the request model.
     */
    private fun generateDGIdRequiredData(mContext: Context) {
        viewModelScope.launch {
            when {
                // A DGId in the old preferences means an earlier install already registered, so no
                // new DGId is requested.
                oldUserPref.getDGId().isNotEmpty() -> {
                    populateUserFromOldVersion()
                }

                else -> {
                    // These three values run one after another inside this coroutine, and the
                    // request starts only when all are ready.
                    val fcm = getFcmToken()
                    val advertisingId = mContext.getAdvertisingId()
                    val deviceId = generateDeviceId()
                    // utm is passed as null here, so the utmCampaign that getDGId stores comes
                    // from whatever adName the helper sets.
                    getDGId(
                        generateDGIdRequestModel(
                            mContext = mContext,
                            utm = null,
                            fcmToken = fcm,
                            deviceId = deviceId,
                            advertisingId = advertisingId
                        )
                    )
                }
            }

        }
    }


    /**
     * Runs on the calling thread with no coroutine, and calls onComplete before it returns.
     */
    private fun getLocalUser(onComplete: (UserEntity?) -> Unit) {
        onComplete(userLocalRepository.getUserDirect())
    }

    private fun saveLocalUser(user: UserEntity) {
        viewModelScope.launch {
            userLocalRepository.saveUser(
                user
            )
        }
    }

    /**
     * The request model is kept so that, on success, its deviceId and adName can go into the state
     * next to the returned DGId.
     */
    private fun getDGId(dgIdRequest: DGIdRequestModel) {
        viewModelScope.launch {
            userRemoteRepository.getDGId(dgIdRequest).collectLatest {
                when (it) {
                    is Result.Loading -> {
                        // Loading clears the identity fields so the screen does not act on values
                        // from an earlier attempt.
                        _uiState.emit(
                            _uiState
                                .value
                                .copy(
                                    dgId = null,
                                    deviceUuid = null,
                                    utmCampaign = null
                                )
                        )
                    }

                    is Result.Success -> {
                        // On success any earlier error is cleared; the DGId may still be null if
                        // the response carries no data.
                        _uiState.emit(
                            _uiState.value.copy(
                                error = null,
                                dgId = it.data?.DGId,
                                deviceUuid = dgIdRequest.deviceId,
                                utmCampaign = dgIdRequest.adName
                            )
                        )
                        // Both calls launch their own coroutines, so the IR lookup and the config
                        // load run side by side and do not hold up this collector.
                        getUserIP()
                        getAppConfig()
                    }

                    is Result.Error -> {
                        // The error id is a random Long taken from a new UUID, so each failure
                        // gets a fresh id even though the text is always the same.
                        _uiState.emit(
                            _uiState.value.copy(
                                error = ErrorMessage(
                                    UUID.randomUUID().mostSignificantBits,
                                    R.string.load_splash_data_error
                                ),
                                dgId = null,
                                deviceUuid = null,
                                utmCampaign = null
                            )
                        )
                        // The IR lookup and config load still run after a failed DGId request, so
                        // the screen has them when the user retries.
                        getUserIP()
                        getAppConfig()
                    }
                }
            }
        }
    }

    /**
     * Can be triggered by several paths, and each call starts its own collection; the state keeps
     * whichever result was emitted last.
     */
    private fun getAppConfig() {
        viewModelScope.launch {
            userRemoteRepository.getAppConfig()
                .collectLatest {
                    // On Error the state gets Config.default as well as the error, so the screen
                    // has a config to fall back on.
                    when (it) {
                        is Result.Error -> _uiState.emit(
                            _uiState.value.copy(
                                config = Config.default,
                                error = ErrorMessage(
                                    UUID.randomUUID().mostSignificantBits,
                                    R.string.load_splash_data_error
                                )
                            )
                        )

                        is Result.Loading -> _uiState.emit(
                            _uiState.value.copy(
                                config = null,
                            )
                        )

                        // Success leaves the error as it is: a failed dgId request stays shown
                        // for Retry, which clears it.
                        is Result.Success -> _uiState.emit(
                            _uiState.value.copy(
                                config = it.data,
                            )
                        )
                    }
                }
        }
    }

    /**
     * Only this event writes the config DataStore; getAppConfig puts the fetched config in the UI
     * state only.
     */
    private fun updateAppConfig(config: Config) {
        viewModelScope.launch {
            appConfig.updateData { config }
        }
    }

    /**
     * Reads the stored UserConfig once, so each call looks the flag up once. A stored false
     * triggers a server lookup, and that lookup writes the flag again through updateFromIRLocal.
     */
    private fun getUserIP() {
        viewModelScope.launch {
            userConfig.data.take(1).collect { storedUserConfig ->
                when (storedUserConfig.isUserFromIR) {
                    // A stored true never triggers a network lookup, but a stored false is checked
                    // again on each call.
                    false -> getUserIpFromServer()
                    true -> _uiState.emit(
                        _uiState.value.copy(
                            isFromIR = true
                        )
                    )
                }
            }
        }
    }

    /**
     * The updateData call sits inside a collect on the same DataStore, which takes the first value
     * only, so the flag is written once and the collect ends.
     */
    private fun updateFromIRLocal(isFromIR: Boolean) {
        viewModelScope.launch {
            userConfig.data.take(1).collect {
                userConfig.updateData { storedUserConfig ->
                    storedUserConfig.copy(
                        isUserFromIR = isFromIR
                    )
                }
            }
        }
    }

    /**
     * Country from the app's own server; if it fails, a third-party lookup is tried next.
     */
    private fun getUserIpFromServer() {
        viewModelScope.launch {
            // Loading is ignored, and a Success with null data changes nothing, leaving isFromIR
            // as it was.
            userRemoteRepository.getUserIpFromServer().collectLatest { result ->
                when (result) {
                    is Result.Error -> getUserIpFromThirdParty()

                    is Result.Loading -> {}

                    is Result.Success -> result.data?.let { ip ->
                        val isIR = ip.country?.code == "IR"
                        // The stored flag and the UI state are set together, so a true result lets
                        // the next getUserIP skip the lookup.
                        updateFromIRLocal(
                            isFromIR = isIR
                        )
                        _uiState.emit(
                            _uiState.value.copy(
                                isFromIR = isIR
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The last fallback; its success result is stored the same way as the server result.
     */
    private fun getUserIpFromThirdParty() {
        viewModelScope.launch {
            // When this lookup also fails, the state gets false but nothing is stored, so the next
            // getUserIP queries again.
            userRemoteRepository.getUserIpFromThirdParty().collectLatest { result ->
                when (result) {
                    is Result.Error -> _uiState.emit(
                        _uiState.value.copy(
                            isFromIR = false
                        )
                    )

                    is Result.Loading -> {}

                    is Result.Success -> result.data?.let { ip ->
                        val isIR = ip.countryCode == "IR"
                        updateFromIRLocal(
                            isFromIR = isIR
                        )
                        _uiState.emit(
                            _uiState.value.copy(
                                isFromIR = isIR
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Copies the old install's identity into the state and, if there is a login, moves it into the
     * user repository.
     */
    private fun populateUserFromOldVersion() {
        viewModelScope.launch {
            Timber.d("Migrate from old app.")
            // isFromIR is set to true without any lookup, and getUserIP is not called on this
            // path.
            _uiState.emit(
                _uiState
                    .value
                    .copy(
                        error = null,
                        dgId = oldUserPref.getDGId(),
                        deviceUuid = oldUserPref.getUserDeviceId(),
                        utmCampaign = oldUserPref.getCampaign(),
                        isFromIR = true
                    )
            )
            // An empty token means there is no login to move; the old preferences then stay
            // uncleared and the next generateDGIdRequiredData call takes this path again.
            if (oldUserPref.getUserToken().isNotEmpty()) {
                val user = UserEntity(
                    id = oldUserPref.getUserId(),
                    mobile = oldUserPref.getUserMobile(),
                    token = oldUserPref.getUserToken(),
                    refreshToken = oldUserPref.getUserRefreshToken()
                )
                // The user is saved before the old preferences are cleared, so the token is still
                // stored somewhere if the clear runs and the app stops.
                userLocalRepository.saveUser(user)
                oldUserPref.clearAll()
            }
            // Only the config is loaded after migration, because the DGId and IR flag are already
            // set above.
            getAppConfig()
        }
    }

}
