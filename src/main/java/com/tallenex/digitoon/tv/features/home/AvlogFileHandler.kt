/*
 * Turns a received avlog file into a request for the local user, passing a LocalUserAvlogHandler
 * that decides how to send it; null files are ignored.
 */
package com.tallenex.digitoon.tv.features.home

import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.shared.SharedEvent

class AvlogFileHandler(
    private val onEvent: (HomeEvent) -> Unit,
    private val onSharedEvent: (SharedEvent) -> Unit,
) : (AvlogFile?) -> Unit {

    override fun invoke(avlog: AvlogFile?) {
        if (avlog == null) return
        onEvent(
            HomeEvent.GetLocalUser(LocalUserAvlogHandler(onEvent, avlog, onSharedEvent))
        )
    }
}
