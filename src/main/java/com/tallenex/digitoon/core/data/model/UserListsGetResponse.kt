package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName

/**
 * One page of a user's product list (watch history).
 */
data class UserListsGetResponse(
    @SerializedName("results")
    val results: List<Product>? = null,
    @SerializedName("count")
    val count: Int? = null,
)
