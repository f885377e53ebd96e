/*
 * Wraps login and child-account requests of ApiService in cold Flows of Result values for callers
 * to collect. Every function has one shape: emit Loading(true), then give the request and an error
 * callback to the inherited safeApiCall, so a collector sees Loading first and then whatever
 * Success or Error the callbacks emit. Nothing is sent until the flow is collected, and each new
 * collection repeats the request. The class keeps no state between steps, so each call stands
 * alone.
 */
package com.tallenex.digitoon.core.data.repository.remote

import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.datasource.remote.RemoteDataSource
import com.tallenex.digitoon.core.data.datasource.remote.Result
import com.tallenex.digitoon.core.data.model.Child
import com.tallenex.digitoon.core.data.model.GetUserTokenResponse
import com.tallenex.digitoon.core.data.model.HumaLoginRequest
import com.tallenex.digitoon.core.data.model.LoginResponse
import com.tallenex.digitoon.core.data.model.MobileLoginStepOneRequest
import com.tallenex.digitoon.core.data.model.MobileLoginStepTwoRequest
import com.tallenex.digitoon.core.data.model.QrCodeLoginResponse
import com.tallenex.digitoon.core.data.model.QrCodeRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * apiService is the only state held here; RemoteDataSource supplies safeApiCall.
 */
class LoginRemoteRepository @Inject constructor(private val apiService: ApiService): RemoteDataSource() {

    /**
     * First step of qrcode login: requests the code used to generate the qrcode
     */
    suspend fun qrCodeLoginStep1(): Flow<Result<QrCodeRequest>> = flow {
        // Emitted before the request starts, so Loading is always the first value a collector
        // receives.
        emit(Result.Loading(true))
        // The success lambda calls emit from inside safeApiCall, so that call must run it in the
        // collector's coroutine, since a flow may not emit from another context. The error lambda
        // turns the message and code it is given into Result.Error.
        safeApiCall({ emit(Result.Success(apiService.qrCodeLoginStep1())) }, { errorMessage, errorCode ->
            emit(Result.Error(errorMessage, errorCode))
        })
    }

    /**
     * Second step of qrcode login: checks the login state for the given qrcode
     */
    suspend fun qrCodeLoginStep2(qrCode:String): Flow<Result<QrCodeLoginResponse>> = flow {
        emit(Result.Loading(true))
        // qrCode is passed to ApiService unchanged and is not checked here.
        safeApiCall({ emit(Result.Success(apiService.qrCodeLoginStep2(qrCode))) },
            { errorMessage, errorCode ->
                emit(Result.Error(errorMessage, errorCode))
            })
    }

    /**
     * step one for mobile login . first generate login code for the mobile number
     */
    suspend fun mobileLoginStep1(mobileLoginStepOneRequest: MobileLoginStepOneRequest): Flow<Result<LoginResponse>> = flow {
        emit(Result.Loading(true))
        // The request object reaches ApiService as is.
        safeApiCall({ emit(Result.Success(apiService.mobileLoginStep1(mobileLoginStepOneRequest))) },
            { errorMessage, errorCode ->
                emit(Result.Error(errorMessage, errorCode))
            })

    }

    /**
     *  validate login code . then user is safe to be logged in into his/her account
     */
    suspend fun mobileLoginStep2(mobileLoginStepTwoRequest: MobileLoginStepTwoRequest): Flow<Result<LoginResponse>> = flow {
        emit(Result.Loading(true))
        safeApiCall({ emit(Result.Success(apiService.mobileLoginStep2(mobileLoginStepTwoRequest))) },
            { errorMessage, errorCode ->
                emit(Result.Error(errorMessage, errorCode))
            })

    }

    /**
     * Huma login
     */
    suspend fun humaLogin(body: HumaLoginRequest): Flow<Result<LoginResponse>> = flow {
        emit(Result.Loading(true))
        // Same pattern as the other functions, with shorter names for the error lambda's
        // parameters.
        safeApiCall(
            { emit(Result.Success(apiService.humaLogin(body))) },
            { err, code -> emit(Result.Error(err, code)) }
        )
    }

    suspend fun getChildList(): Flow<Result<List<Child>>> = flow {
        emit(Result.Loading(true))
        // The list from ApiService goes into Success unchanged, so an empty list arrives as a
        // Success, not an Error.
        safeApiCall({emit(Result.Success(apiService.getChildList()))},
        { errorMessage, errorCode ->
            emit(Result.Error(errorMessage, errorCode))
        })
    }

    suspend fun getChildToken(userId:Int, deviceId:String): Flow<Result<GetUserTokenResponse>> = flow {
        emit(Result.Loading(true))
        // userId and deviceId are forwarded to getChildToken in this order.
        safeApiCall({ emit(Result.Success(apiService.getChildToken(userId, deviceId))) },
            { err, code ->
                emit(Result.Error(err, code))
            }
        )
    }
}
