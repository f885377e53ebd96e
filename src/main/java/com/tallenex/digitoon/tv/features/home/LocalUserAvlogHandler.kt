/*
 * Decides how a cached avlog is sent once the local user is known. A logged-in user triggers
 * SendAvlog directly; otherwise server time is requested, with an AvlogSender as the callback.
 */
package com.tallenex.digitoon.tv.features.home

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.shared.SharedEvent

class LocalUserAvlogHandler(
    private val onEvent: (HomeEvent) -> Unit,
    private val avlogCache: AvlogFile,
    private val onSharedEvent: (SharedEvent) -> Unit,
) : (UserEntity?) -> Unit {
    override fun invoke(userEntity: UserEntity?) {
        if (userEntity?.isUserLoggedIn() == true) {
            // If fileId is null, the method returns and nothing is sent.
            onEvent(HomeEvent.SendAvlog(avlogCache.fileId ?: return, avlogCache))
        }
        else {
            onSharedEvent(SharedEvent.GetServerTime(AvlogSender(avlogCache, onEvent)))
        }
    }
}
