/*
 * Suspending wrappers that turn Firebase callback tasks into plain strings. A failed task never
 * throws: the installation id falls back to a random UUID and the FCM token falls back to an empty
 * string. The advertising id is always an empty string, and it resumes at once.
 */
package com.tallenex.digitoon.tv.feature.splash.helper

import android.content.Context
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun generateDeviceId(): String {
    return suspendCoroutine { continuation ->
        // The complete listener also runs for failed and canceled tasks, so it resumes exactly once.
        FirebaseInstallations.getInstance().id.addOnCompleteListener { task ->
            if (task.isSuccessful && !task.result.isNullOrEmpty()) {
                continuation.resume(task.result ?: UUID.randomUUID().toString())
            } else {
                continuation.resume(
                    UUID.randomUUID().toString()
                )
            }
        }
    }
}

internal suspend fun getFcmToken(): String {
    return suspendCoroutine { continuation ->
        FirebaseMessaging.getInstance().token.addOnSuccessListener {
            continuation.resume(it ?: "")
        }.addOnFailureListener {
            continuation.resume("")
        }.addOnCanceledListener {
            continuation.resume("")
        }
    }
}

internal suspend fun Context.getAdvertisingId(): String {
    return suspendCoroutine { continuation ->
        continuation.resume("")
    }
}
