package com.tallenex.digitoon.tv.features.login

/**
 * The page the login screen shows. MOBILE_STEP_1 and QR_CODE_STEP both show the login page: the
 * first while its QR code is requested, the second once the code is there and being checked.
 */
enum class LoginStep {
    MOBILE_STEP_1,
    MOBILE_STEP_2,
    /**
     * This is the only step during which QR checks run and errors are not shown.
     */
    QR_CODE_STEP,
    GET_PROFILE,
    SELECT_CHILD,
    COMPLETE
}
