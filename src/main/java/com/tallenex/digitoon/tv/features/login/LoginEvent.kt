/*
 * Lists the actions the login screen can send. QR and mobile login each split into a step-one and
 * a step-two event.
 */
package com.tallenex.digitoon.tv.features.login

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity

sealed class LoginEvent {
    /**
     * Events without fields are plain classes, so two instances are never equal.
     */
    class QrCodeLoginStep1 : LoginEvent()
    class QrCodeLoginStep2(val qrCode: String) : LoginEvent()
    /**
     * resend marks a repeat request for the code to the same number.
     */
    class MobileLoginStep1(val mobileNumber: String, val deviceId: String, val resend: Boolean) :
        LoginEvent()

    class MobileLoginStep2(
        val mobileNumber: String,
        val deviceId: String,
        val verificationCode: String
    ) : LoginEvent()

    class LoginWithHuma(val humaToken: String) : LoginEvent()
    class GetChildToken(val userId: Int, val deviceId: String) : LoginEvent()
    class GoToStep(val step: LoginStep) : LoginEvent()
    class GetChildList : LoginEvent()
    class GetProfile : LoginEvent()
    /**
     * Returns its result through the onLoaded callback, which may receive null.
     */
    class GetLocalUser(val onLoaded: (UserEntity?) -> Unit) : LoginEvent()
}
