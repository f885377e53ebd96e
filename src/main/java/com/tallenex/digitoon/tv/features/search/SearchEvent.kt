package com.tallenex.digitoon.tv.features.search

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity

/**
 * Events sent from the search screen; GetLocalUser hands the stored user back through onLoaded
 * instead of through the UI state.
 */
sealed class SearchEvent {
    /**
     * A plain class, not a data class: equality is by instance, since the callback lambda has no
     * value equality.
     */
    class GetLocalUser(val onLoaded: (UserEntity?) -> Unit) : SearchEvent()
    data object GetHistory : SearchEvent()
    data object ClearHistory : SearchEvent()
    data object GetTopSearch : SearchEvent()
    data object GetUserLastSearch : SearchEvent()
    data class SetSearchQuery(val query: String) : SearchEvent()
    data class SendSearchResponse(val productId: Int, val keyword: String?, val position: Int) : SearchEvent()
}
