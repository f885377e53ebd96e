/*
 * Turns a server time into a SendAvlog event: a copy of the cached avlog file gets encryptedData
 * set to the AES-encrypted JSON of the time ("t") and file id ("f"), with newlines removed.
 */
package com.tallenex.digitoon.tv.features.home

import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.data.model.ServerTime
import com.tallenex.digitoon.core.utils.encryptByAES

import org.json.JSONObject

internal class AvlogSender(
    private val avlogCache: AvlogFile,
    private val onEvent: (HomeEvent) -> Unit
) : (ServerTime) -> Unit {
    override fun invoke(serverTime: ServerTime) {
        // A null server time is encoded as an empty string.
        avlogCache
            .copy(
                encryptedData = hashMapOf(
                    "t" to (serverTime.time ?: ""),
                    "f" to avlogCache.fileId
                ).let { JSONObject(it).toString() }
                    .encryptByAES(key = "AES_KEY_PLACEHOLDER")
                    .replace("\n", "")
            )
            .apply {
                // No event is sent when fileId is null.
                fileId?.let {
                    onEvent(HomeEvent.SendAvlog(fileId = it, avlogFile = this))
                }
            }
    }
}
