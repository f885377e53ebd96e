/*
 * Events the authentication screen sends to its handler. The ones carrying isSuccess hand the
 * result of the answer check, the age limit change or the unlock back to the sender.
 */
package com.tallenex.digitoon.tv.features.authentication

sealed class AuthenticationEvent {
    data object PrepareEquation : AuthenticationEvent()
    data class CheckEquation(val answer: Int, val isSuccess: ((Boolean) -> Unit)) : AuthenticationEvent()

    data object GetLockedProducts : AuthenticationEvent()
    data object GetAgeLimit : AuthenticationEvent()
    data class SetAgeLimit(val ageLimitId: Int, val isSuccess: (Boolean) -> Unit) : AuthenticationEvent()

    data class UnlockProduct(val productId: Int, val isSuccess: (Boolean) -> Unit) : AuthenticationEvent()

}
