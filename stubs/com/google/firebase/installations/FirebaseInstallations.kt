// Stands in for com.google.firebase.installations.FirebaseInstallations, which the registry does
// not serve. There is no Firebase backend here: the installation id is generated on this device
// the way installation ids are formed (16 random bytes, URL-safe base64, 22 characters, first
// four bits 0111) once per process, and every read returns that same id.
package com.google.firebase.installations

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.security.SecureRandom
import java.util.Base64

class FirebaseInstallations private constructor() {

    /** This process's installation id. */
    internal val installationId: String by lazy { generateInstallationId() }

    /** A task that completes with the installation id. */
    val id: Task<String>
        get() = TaskCompletionSource<String>().apply { setResult(installationId) }.task

    companion object {
        private val defaultInstance by lazy { FirebaseInstallations() }

        @JvmStatic
        fun getInstance(): FirebaseInstallations = defaultInstance

        private fun generateInstallationId(): String {
            // 16 random bytes; the first is copied to a 17th before its top four bits are
            // replaced by the 0111 prefix, and the first 22 characters of the encoding are kept.
            val bytes = ByteArray(17)
            SecureRandom().nextBytes(bytes)
            bytes[16] = bytes[0]
            bytes[0] = ((0b01110000 or (bytes[0].toInt() and 0b00001111))).toByte()
            val encoded = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
            return encoded.substring(0, 22)
        }
    }
}
