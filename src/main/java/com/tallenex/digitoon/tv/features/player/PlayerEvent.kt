/*
 * Defines the requests the player screen sends through an onEvent handler, such as fetching
 * interactive details, logging views and campaigns, sending avlogs and rating products. Variants
 * that hold lambdas return their answer by invoking those lambdas instead of returning a value.
 */
package com.tallenex.digitoon.tv.features.player

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.AvlogFile
import com.tallenex.digitoon.core.data.model.InteractiveSubmitResult

/**
 * The subclasses are plain classes, so two events with equal fields are still not equal to each
 * other.
 */
sealed class PlayerEvent {
    /**
     * startOver defaults to false when it is not given.
     */
    class GetInteractiveDetail(val fileId: Int, val startOver: Boolean = false) : PlayerEvent()
    class LogVideoEvent(val productId: Int, val duration: Long) : PlayerEvent()
    class LogCampaignWatchTimeEvent(
        val playerTime: Int,
        val watchedLength: Int,
        val ispName: String,
        val streamId: String,
        val campaignId: String,
        val campaignTitle: String,
    ) : PlayerEvent()

    class LogCampaignEvent(
        val fileId: Int,
        val campaignId: String,
        val campaignTitle: String,
        val eventType: String,
    ) : PlayerEvent()

    class SaveAvlogCache(val avlogFile: AvlogFile) : PlayerEvent()
    class SendAvlog(val fileId: Int, val avlogFile: AvlogFile) : PlayerEvent()
    class GetLocalUser(val callback: (UserEntity?) -> Unit) : PlayerEvent()
    class IsUserLoggedIn(val isLoggedIn: (Boolean) -> Unit) : PlayerEvent()
    class SetDislikeProduct(val productId: Int) : PlayerEvent()
    class SetLikeProduct(val productId: Int) : PlayerEvent()
    class GetRelatedProduct(val productId: Int) : PlayerEvent()
    /**
     * The callback receives the submission result for the given file and action.
     */
    class SubmitInteractiveAction(
        val fileId: Int,
        val actionId: Int,
        val callback: (InteractiveSubmitResult) -> Unit,
    ) : PlayerEvent()
}
