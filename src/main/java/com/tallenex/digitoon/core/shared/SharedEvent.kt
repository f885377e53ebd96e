package com.tallenex.digitoon.core.shared

import com.tallenex.digitoon.core.data.model.ServerTime
import com.tallenex.digitoon.core.data.model.WatchHistory

/**
 * These are the requests screens send to SharedViewModel.onEvent, and each case is handled there.
 */
sealed class SharedEvent {
    /**
     * callback runs with the server's time once it arrives; nothing runs when the call fails.
     */
    data class GetServerTime(val callback: (ServerTime) -> Unit) : SharedEvent()

    /**
     * Keeps where the player was left, for continue-to-watch; a default WatchHistory clears it.
     */
    data class StoreWatchHistory(val watchHistory: WatchHistory) : SharedEvent()
}
