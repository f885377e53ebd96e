/*
 * Wraps player-related network calls (playback logs, campaign reports and interactive-content
 * requests) as cold flows of Result values for callers to collect. Every method follows one
 * sequence: it emits Loading(true), runs the ApiService call inside safeApiCall from
 * RemoteDataSource, and then emits Success. If safeApiCall invokes its error callback instead, the
 * method emits Error with the message and status code it receives. Nothing is sent until a flow is
 * collected, and each new collection repeats the request. The class holds no state beyond the
 * injected ApiService.
 */
package com.tallenex.digitoon.core.data.repository.remote

import com.tallenex.digitoon.core.BuildConfig
import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.RemoteDataSource
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.data.model.CampaignWatchRequestModel
import com.tallenex.digitoon.core.data.model.InteractiveDetail
import com.tallenex.digitoon.core.data.model.InteractiveSubmitResult

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PlayerRemoteRepository @Inject constructor(
    private val apiService: ApiService
) : RemoteDataSource() {

    /**
     * Success(Unit) is emitted only after apiService.sendAvLog returns, because the emit follows
     * the call inside the same block; the call's result is not used.
     */
    suspend fun sendAvLog(fileId: Int, avlogFile: AvlogFile): Flow<Result<Unit>> = flow {
        emit(Result.Loading(true))
        safeApiCall(
            block = {
                apiService.sendAvLog(
                    fileId = fileId,
                    avlogFile = avlogFile
                )
                emit(Result.Success(Unit))
            },
            error = { error, statusCode ->
                emit(Result.Error(error, statusCode))
            }
        )
    }

    /**
     * Sends the watched duration for a product to a fixed absolute campaign address that is passed
     * into the call itself, rather than built from a relative path; duration is forwarded
     * unchanged as a Long.
     */
    suspend fun logCampaignVideo(
        productId: Int,
        uid: String,
        duration: Long
    ): Flow<Result<Unit>> = flow {
        emit(Result.Loading(true))
        safeApiCall(
            block = {
                apiService.logCampaignVideo(
                    url = "https://campaign.streaming.example/api/watch-report/",
                    productId = productId,
                    uid = uid,
                    duration = duration
                )
                emit(Result.Success(Unit))
            },
            error = { error, statusCode ->
                emit(Result.Error(error, statusCode))
            }
        )
    }

    /**
     * Besides the event fields, attaches VERSION_NAME and VERSION_CODE from BuildConfig, so every
     * logged event records which app build produced it.
     */
    suspend fun logCampaignEvent(
        fileId: Int,
        campaignId: String,
        campaignTitle: String,
        eventType: String
    ): Flow<Result<Unit>> = flow {
        emit(Result.Loading(true))
        safeApiCall(
            block = {
                apiService.logCampaignEvent(
                    url = "https://campaign.streaming.example/api/event-logger/",
                    fileId = fileId,
                    campaignId = campaignId,
                    campaignTitle = campaignTitle,
                    eventType = eventType,
                    versionName = BuildConfig.VERSION_NAME,
                    versionCode = BuildConfig.VERSION_CODE
                )
                emit(Result.Success(Unit))
            },
            error = { error, statusCode ->
                emit(Result.Error(error, statusCode))
            }
        )
    }

    /**
     * campaignId is inserted directly as the last path segment, so a campaignId of "42" yields
     * .../campaign-log/42; the request model travels as a separate argument.
     */
    suspend fun logCampaignWatchTime(
        campaignId: String,
        campaignWatchRequestModel: CampaignWatchRequestModel
    ): Flow<Result<Unit>> = flow {
        emit(Result.Loading(true))
        safeApiCall(
            block = {
                apiService.logCampaignWatchTime(
                    url = "https://campaign.streaming.example/api/campaign-log/$campaignId",
                    campaignWatchRequestModel = campaignWatchRequestModel
                )
                emit(Result.Success(Unit))
            },
            error = { error, statusCode ->
                emit(Result.Error(error, statusCode))
            }
        )
    }

    /**
     * Unlike the logging calls, this passes the ApiService response to the collector inside
     * Success; startOver is forwarded as given to the detail request.
     */
    suspend fun getInteractiveDetail(fileId: Int, startOver: Boolean): Flow<Result<InteractiveDetail>> = flow {
        emit(Result.Loading(true))
        safeApiCall(
            block = {
                val response = apiService.getInteractiveDetail(fileId, startOver)
                emit(Result.Success(response))
            },
            error = { error, statusCode ->
                emit(Result.Error(error, statusCode))
            }
        )
    }

    /**
     * Submits the chosen actionId for fileId and emits the returned InteractiveSubmitResult;
     * collecting the same flow again submits the action a second time.
     */
    suspend fun submitInteractiveAction(fileId: Int, actionId: Int): Flow<Result<InteractiveSubmitResult>> = flow {
        emit(Result.Loading(true))
        safeApiCall(
            block = {
                val response = apiService.submitInteractiveAction(fileId, actionId)
                emit(Result.Success(response))
            },
            error = { error, statusCode ->
                emit(Result.Error(error, statusCode))
            }
        )
    }
}
