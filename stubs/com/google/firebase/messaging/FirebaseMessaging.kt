// Stands in for com.google.firebase.messaging.FirebaseMessaging, which the registry does not
// serve. There is no messaging backend here: the registration token is generated once per
// process from this process's installation id and random bytes, and every read returns it.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.installations.FirebaseInstallations
import java.security.SecureRandom
import java.util.Base64

class FirebaseMessaging private constructor() {

    /**
     * Made anew each process, unlike Firebase, which keeps a token across restarts.
     */
    private val registrationToken: String by lazy {
        val bytes = ByteArray(105)
        SecureRandom().nextBytes(bytes)
        val secret = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        "${FirebaseInstallations.getInstance().installationId}:$secret"
    }

    /** A task that completes with this process's registration token. */
    val token: Task<String>
        get() = TaskCompletionSource<String>().apply { setResult(registrationToken) }.task

    companion object {
        private val defaultInstance by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = defaultInstance
    }
}
