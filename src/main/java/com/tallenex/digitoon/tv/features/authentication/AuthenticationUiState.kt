/*
 * Holds one immutable snapshot of authentication screen state; the defaults give a state that is
 * not loading, has no error, zero operands and null product and age-limit lists.
 */
package com.tallenex.digitoon.tv.features.authentication

import com.tallenex.digitoon.core.data.datasource.remote.ErrorMessage
import com.tallenex.digitoon.core.data.model.AgeLimit
import com.tallenex.digitoon.core.data.model.Product

data class AuthenticationUiState(
    val isLoading: Boolean = false,
    val errorMessage: ErrorMessage? = null,
    val firstOperand: Int = 0,
    val secondOperand: Int = 0,
    val isCorrectAnswer: Boolean = false,
    val lockedProducts : List<Product>? = null,
    val ageLimit : List<AgeLimit>? =null
)
