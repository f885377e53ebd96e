package com.tallenex.digitoon.core.utils

import android.content.Context
import android.util.Log
import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.User

fun initSentry(context: Context) {
    SentryAndroid.init(context) {
        // Add a callback that will be used before the event is sent to Sentry.
        // With this callback, you can modify the event or, when returning null, also discard the event.
        it.isAnrEnabled = true
        // ANR events are not reported in debug builds.
        it.isAnrReportInDebug = false
        it.enableAllAutoBreadcrumbs(true)
        // Drops only DEBUG-level events. Every other event, including one with no level, is sent.
        it.setBeforeSend { event, _ ->
            when (event.level) {
                SentryLevel.DEBUG -> null
                else -> event
            }
        }
    }
}

/**
 * The user id is sent as the numeric id in string form and the username as the mobile number. The
 * token goes into extra user data only when it is non-null.
 */
fun setUserInSentry(userId:Int,mobile:String,token:String?) {
    Log.d("Sentry","setUserInSentry() called with: userId = $userId, mobile = $mobile")
    val user = User()
    user.id = userId.toString()
    user.username = mobile
    val others = HashMap<String, String>()

    // Without a token, others stays an empty map.
    token?.let { others["token"] = it }
    user.others = others
    Sentry.setUser(user)
}
