package com.tallenex.digitoon.core.data.model

import kotlinx.serialization.Serializable

/**
 * The product and file the player was last left on; -1 means none.
 */
@Serializable
data class WatchHistory(
    val productId: Int = -1,
    val fileId: Int = -1,
)
