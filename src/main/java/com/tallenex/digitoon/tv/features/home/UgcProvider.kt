/*
 * Gives indexed access to UGC items, with an existence check before fetching.
 */
package com.tallenex.digitoon.tv.features.home

import com.tallenex.digitoon.core.data.model.Ugc

interface UgcProvider {
    fun hasUgc(index: Int): Boolean
    fun provideUgc(index: Int): Ugc?
}
