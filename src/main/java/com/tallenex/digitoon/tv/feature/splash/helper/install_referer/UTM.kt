/*
 * Campaign fields parsed from an install referrer, alongside the unparsed referrer string.
 */
package com.tallenex.digitoon.tv.feature.splash.helper.install_referer

data class UTM(
    val source : String,
    val medium : String ,
    val campaign : String ,
    val rawReferrer : String,
)
