package com.tallenex.digitoon.core.constants

/**
 * Kind of a product or file; Gson and the parcels carry it by constant name.
 */
enum class ProductType {
    /**
     * Renaming a constant changes the name written and parsed for it.
     */
    Movie, Music, Interactive, UGC
}
