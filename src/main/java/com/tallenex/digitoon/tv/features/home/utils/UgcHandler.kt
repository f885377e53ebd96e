/*
 * Moves a cursor over the provider's UGC items. Next increments before fetching, and previous
 * stays at index 0 instead of going negative.
 */
package com.tallenex.digitoon.tv.features.home.utils

import com.tallenex.digitoon.core.data.model.Ugc
import com.tallenex.digitoon.tv.features.home.UgcProvider

class UgcHandler(private val ugcProvider: UgcProvider) {

    var currentUgcIndex: Int = 0

    fun provideNextUgc(): Ugc? = ugcProvider.provideUgc(++currentUgcIndex)

    fun providePreviousUgc(): Ugc? = ugcProvider.provideUgc(if (currentUgcIndex == 0) 0 else --currentUgcIndex)

    /**
     * At index 0 this asks the provider about index -1.
     */
    fun hasPreviousUgc() = ugcProvider.hasUgc(currentUgcIndex - 1)
}
