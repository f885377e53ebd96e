/*
 * Defines the requests the home logic handles. Events that need data back carry a lambda that
 * receives the result, possibly null for the cache and the user, while the like, unlike and send
 * events carry only ids or a file.
 */
package com.tallenex.digitoon.tv.features.home

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.data.model.UgcResponse

sealed class HomeEvent {
    class DeleteUgcLike(val id: Int): HomeEvent()
    class GetAvlogCache(val callback: (AvlogFile?) -> Unit): HomeEvent()
    class GetLocalUser(val onLoaded: (UserEntity?) -> Unit): HomeEvent()
    class GetUgcList(val url: String, val onLoaded: (UgcResponse) -> Unit): HomeEvent()
    class SendAvlog(val fileId: Int, val avlogFile: AvlogFile): HomeEvent()
    class SetUgcLike(val id: Int): HomeEvent()
}
