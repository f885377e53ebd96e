package com.tallenex.digitoon.tv.features.home

import com.tallenex.digitoon.core.data.model.Homeitem

/**
 * The invoke body is empty, so focusing these rows has no effect.
 */
object IntentOrBannerRowCallback : (Homeitem) -> Unit {
    /**
     * As a singleton object, every caller gets this same callback instance.
     */
    override operator fun invoke(homeItem: Homeitem){

    }
}
