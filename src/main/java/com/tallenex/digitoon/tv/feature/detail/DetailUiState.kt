/*
 * Holds one immutable snapshot of the detail screen: a loading flag, dialog flags, an error, the
 * product, related products and per-product status flags.
 */
package com.tallenex.digitoon.tv.feature.detail

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.model.Product

/**
 * The status flags default to null rather than false, so "not yet known" stays distinct from a
 * known false, and copy() can change single fields.
 */
data class DetailUiState(
    val isLoading: Boolean = false,

    val showLoginDialog: Boolean = false,

    val showSubscriptionDialog: Boolean = false,

    val errorMessages: ErrorMessage? = null,

    val productResponse: Product? = null,

    val relatedProducts: List<Product>? = null,

    val isProductLocked: Boolean? = null,

    val isProductBookmarked: Boolean? = null,

    val isProductLiked: Boolean? = null,

    val isProductDisliked: Boolean? = null,
)
