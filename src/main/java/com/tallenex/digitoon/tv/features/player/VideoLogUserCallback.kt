/*
 * Receives the local user and sends the avlog for the current video. Logged-in users send it
 * directly, while others first fetch the server time to attach an encrypted token. The log sits in
 * a shared Ref, so the updated copy reaches every holder of that reference.
 */
package com.tallenex.digitoon.tv.features.player

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.shared.SharedEvent
import com.tallenex.digitoon.core.utils.encryptByAES
import com.tallenex.digitoon.tv.player.model.VideoSource

import kotlin.jvm.internal.Ref

import org.json.JSONObject

internal class VideoLogUserCallback(
    private val onEvent: (PlayerEvent) -> Unit,
    private val video: VideoSource,
    private val avFile: Ref.ObjectRef<AvlogFile>,
    private val onSharedEvent: (SharedEvent) -> Unit,
) : (UserEntity?) -> Unit {

    override fun invoke(entity: UserEntity?) {
        // A null entity takes the guest path.
        if (entity?.isUserLoggedIn() == true) {
            // Nothing is sent when the video has no id.
            val id = video.id ?: return
            onEvent(PlayerEvent.SendAvlog(id, avFile.element))
        } else {
            // Guests: attach an encrypted server-time/file token before sending the log
            onSharedEvent(
                SharedEvent.GetServerTime {
                    // A null video id makes the return leave the whole lambda, so neither the
                    // token nor the log is produced; a null server time becomes an empty string.
                    avFile.element = avFile.element.copy(
                        encryptedData = JSONObject(
                            hashMapOf(
                                "t" to it.time.orEmpty(),
                                "f" to (video.id ?: return@GetServerTime),
                            ),
                        ).toString().encryptByAES("AES_KEY_PLACEHOLDER").replace("\n", ""),
                    )
                    val id = video.id ?: return@GetServerTime
                    onEvent(PlayerEvent.SendAvlog(id, avFile.element))
                },
            )
        }
    }
}
