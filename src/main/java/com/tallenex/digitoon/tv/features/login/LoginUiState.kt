package com.tallenex.digitoon.tv.features.login

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.model.Child
import com.tallenex.digitoon.core.data.model.Profile

/**
 * One state for every login page. qrCode is the code issued by the QR request, mobileNumber the
 * number the code was sent to, parent the signed-in profile and childList its children.
 */
data class LoginUiState(
    val isLoading: Boolean = false,
    val errorMessage: ErrorMessage? = null,
    val step: LoginStep = LoginStep.MOBILE_STEP_1,
    val mobileNumber: String? = null,
    val qrCode: String? = null,
    val parent: Profile? = null,
    val childList: List<Child> = emptyList()
)
