/*
 * Holds one immutable continue-to-watch state; the defaults mean not loading, with no error and no
 * product yet.
 */
package com.tallenex.digitoon.tv.features.continuetowatch

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.model.Product

data class CTWUiState(
    val isLoading: Boolean = false,
    val errorMessage: ErrorMessage? = null,
    val productResponse: Product? = null
)
