// Stands in for com.google.firebase.analytics.FirebaseAnalytics, which the registry does not
// serve. Nothing is sent anywhere: each logged event is kept in memory for this process, with a
// copy of its parameters and the user id set at the time, and can be read back from
// loggedEvents.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /** One logged event. */
    class LoggedEvent(val name: String, val params: Bundle?, val userId: String?) {
        override fun toString(): String = "LoggedEvent(name=$name, params=$params, userId=$userId)"
    }

    private val lock = Any()
    private val events = mutableListOf<LoggedEvent>()
    private var userId: String? = null

    /** The events logged so far in this process, oldest first. */
    val loggedEvents: List<LoggedEvent>
        get() = synchronized(lock) { events.toList() }

    /** Tags the events logged from now on with [id]; null clears it. */
    fun setUserId(id: String?) {
        synchronized(lock) { userId = id }
    }

    /** Records the event [name] with a copy of [params]. */
    fun logEvent(name: String, params: Bundle?) {
        synchronized(lock) {
            events.add(LoggedEvent(name, params?.let(::Bundle), userId))
        }
    }

    companion object {
        private val defaultInstance by lazy { FirebaseAnalytics() }

        /** The one instance of the process; [context] is accepted as the real API takes it. */
        @JvmStatic
        fun getInstance(@Suppress("UNUSED_PARAMETER") context: Context): FirebaseAnalytics = defaultInstance
    }
}
