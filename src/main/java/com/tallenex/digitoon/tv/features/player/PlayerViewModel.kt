/*
 * Serves the player screen through a single onEvent entry point that routes each PlayerEvent to a
 * private handler. Login and user lookups answer at once through callbacks, while network and
 * cache work runs in viewModelScope coroutines that collect repository flows and act only on
 * Result.Success. Related products reach the UI through the relatedProducts SharedFlow and
 * interactive details through the interactiveDetail StateFlow, while interactive submits answer
 * through a callback. Playback logging, campaign events and like or dislike scores are
 * fire-and-forget, and the av log cache is cleared once a send succeeds.
 */
package com.tallenex.digitoon.tv.features.player

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.data.model.CampaignWatchRequestModel
import com.tallenex.digitoon.core.data.model.InteractiveDetail
import com.tallenex.digitoon.core.data.model.InteractiveSubmitResult
import com.tallenex.digitoon.core.data.model.Product
import com.tallenex.digitoon.core.data.model.SendCommentRequest
import com.tallenex.digitoon.core.data.repository.local.PlayerLocalRepository
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository
import com.tallenex.digitoon.core.data.repository.remote.PlayerRemoteRepository
import com.tallenex.digitoon.core.data.repository.remote.ProductRemoteRepository
import com.tallenex.digitoon.core.utils.FirebaseEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Hilt supplies the four repositories and firebaseEvent; firebaseEvent is a public property so
 * callers can reach it, and none of the handlers below use it.
 */
@HiltViewModel
class PlayerViewModel @Inject constructor(
    private val userLocalRepository: UserLocalRepository,
    private val playerRemoteRepository: PlayerRemoteRepository,
    private val playerLocalRepository: PlayerLocalRepository,
    private val productRemoteRepository: ProductRemoteRepository,
    val firebaseEvent: FirebaseEvent
) : ViewModel() {

    /**
     * Starts as null until the first successful fetch; as a StateFlow it skips an emission equal
     * to the current value, so collectors are not notified again for an identical detail.
     */
    private val _interactiveDetail = MutableStateFlow<InteractiveDetail?>(null)
    val interactiveDetail: StateFlow<InteractiveDetail?> = _interactiveDetail

    /**
     * Has no replay or buffer, so emit suspends until current subscribers take the list and is
     * dropped if nobody is collecting at that moment.
     */
    private val _relatedProducts = MutableSharedFlow<List<Product>>()
    val relatedProducts: SharedFlow<List<Product>> = _relatedProducts

    /**
     * Handlers that launch coroutines run in viewModelScope, so their work is cancelled when this
     * ViewModel is cleared.
     */
    fun onEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.IsUserLoggedIn       -> isUserLoggedIn(event.isLoggedIn)
            is PlayerEvent.GetLocalUser          -> getLocalUser(event.callback)
            is PlayerEvent.GetRelatedProduct     -> getRelatedProduct(event.productId)
            is PlayerEvent.SendAvlog             -> sendAvLog(event.fileId, event.avlogFile)
            is PlayerEvent.SaveAvlogCache        -> saveCacheAvlog(event.avlogFile)
            is PlayerEvent.LogVideoEvent         -> logCampaignVideo(event.productId, event.duration)
            is PlayerEvent.LogCampaignEvent      -> logCampaignEvent(event.fileId, event.campaignId, event.campaignTitle, event.eventType)
            is PlayerEvent.LogCampaignWatchTimeEvent -> logCampaignWatchTime(
                event.playerTime, event.watchedLength, event.ispName,
                event.streamId, event.campaignId, event.campaignTitle
            )
            is PlayerEvent.GetInteractiveDetail  -> getInteractiveDetail(event.fileId, event.startOver)
            is PlayerEvent.SubmitInteractiveAction -> submitInteractiveAction(event.fileId, event.actionId, event.callback)
            is PlayerEvent.SetLikeProduct        -> setLikeProduct(event.productId)
            is PlayerEvent.SetDislikeProduct     -> setDislikeProduct(event.productId)
        }
    }

    /**
     * Runs synchronously on the caller's thread; a missing stored user counts as logged out, so
     * the callback gets false.
     */
    private fun isUserLoggedIn(isLoggedIn: (Boolean) -> Unit) {
        isLoggedIn(userLocalRepository.getUserDirect()?.isUserLoggedIn() ?: false)
    }

    /**
     * Passes null straight through when no user is stored, and the callback runs before this
     * returns.
     */
    private fun getLocalUser(onLoaded: (UserEntity?) -> Unit) {
        onLoaded(userLocalRepository.getUserDirect())
    }

    private fun getRelatedProduct(productId: Int) {
        viewModelScope.launch {
            productRemoteRepository.getRelatedProduct(productId).collectLatest { result ->
                if (result is Result.Success) {
                    // A successful result with null data is sent as an empty list, so the UI can
                    // clear stale items. Error and other non-success results emit nothing.
                    _relatedProducts.emit(result.data ?: emptyList())
                }
            }
        }
    }

    private fun sendAvLog(fileId: Int, avlogFile: AvlogFile) {
        viewModelScope.launch {
            playerRemoteRepository.sendAvLog(fileId, avlogFile).collectLatest { result ->
                if (result is Result.Success) {
                    // Clearing only on success keeps the cached av log when the send fails.
                    playerLocalRepository.clearAvlogCache()
                }
            }
        }
    }

    private fun saveCacheAvlog(avlogFile: AvlogFile) {
        viewModelScope.launch {
            playerLocalRepository.saveAvlogCache(avlogFile)
        }
    }

    private fun logCampaignVideo(productId: Int, duration: Long) {
        viewModelScope.launch {
            // With no stored user the request carries an empty DGId instead of being skipped.
            val dgId = userLocalRepository.getUserDirect()?.DGId ?: ""
            // The empty collector runs the flow and discards every result, including failures.
            playerRemoteRepository.logCampaignVideo(productId, dgId, duration).collectLatest { }
        }
    }

    /**
     * Passes the campaign fields through unchanged and ignores the outcome.
     */
    private fun logCampaignEvent(fileId: Int, campaignId: String, campaignTitle: String, eventType: String) {
        viewModelScope.launch {
            playerRemoteRepository.logCampaignEvent(fileId, campaignId, campaignTitle, eventType).collectLatest { }
        }
    }

    private fun logCampaignWatchTime(playerTime: Int, watchedLength: Int, ispName: String, streamId: String, campaignId: String, campaignTitle: String) {
        // The request is built before launching, so its values are fixed at call time. campaignId
        // goes to the repository as a separate argument and is not placed in the body;
        // campaignTitle fills campaign_name. source_id comes from the app build and sdk_version
        // from the device's API level.
        val request = CampaignWatchRequestModel(
            player_time = playerTime,
            watched_length = watchedLength,
            isp_name = ispName,
            player_platform = "AndroidTV",
            player_version = "2.3.8",
            source_id = BuildConfig.VERSION_CODE,
            stream_id = streamId,
            sdk_version = Build.VERSION.SDK_INT,
            campaign_name = campaignTitle
        )
        viewModelScope.launch {
            playerRemoteRepository.logCampaignWatchTime(campaignId, request).collectLatest { }
        }
    }

    private fun getInteractiveDetail(fileId: Int, startOver: Boolean) {
        viewModelScope.launch {
            playerRemoteRepository.getInteractiveDetail(fileId, startOver).collectLatest { result ->
                if (result is Result.Success) {
                    // Null data on success leaves the previous detail in place.
                    result.data?.let { _interactiveDetail.emit(it) }
                }
            }
        }
    }

    /**
     * The callback runs inside the coroutine on viewModelScope's main dispatcher and fires only
     * for a successful result with non-null data, so failures give the caller no signal.
     */
    private fun submitInteractiveAction(fileId: Int, actionId: Int, callback: (InteractiveSubmitResult) -> Unit) {
        viewModelScope.launch {
            playerRemoteRepository.submitInteractiveAction(fileId, actionId).collectLatest { result ->
                if (result is Result.Success) {
                    result.data?.let { callback(it) }
                }
            }
        }
    }

    private fun setLikeProduct(productId: Int) {
        // A like is sent as a comment with score 5 and no other fields set here.
        val comment = SendCommentRequest(score = 5)
        viewModelScope.launch {
            productRemoteRepository.sendComment(productId, comment).collectLatest { }
        }
    }

    private fun setDislikeProduct(productId: Int) {
        // A dislike uses the same comment call with score 2, so it differs from a like only in the
        // score.
        val comment = SendCommentRequest(score = 2)
        viewModelScope.launch {
            productRemoteRepository.sendComment(productId, comment).collectLatest { }
        }
    }
}
