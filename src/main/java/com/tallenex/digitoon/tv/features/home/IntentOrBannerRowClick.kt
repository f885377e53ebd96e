package com.tallenex.digitoon.tv.features.home

import com.tallenex.digitoon.core.data.model.Homeitem

/**
 * The invoke body is empty, so a click on these rows has no effect.
 */
object IntentOrBannerRowClick : (Homeitem) -> Unit {
    override operator fun invoke(homeItem: Homeitem){

    }
}
