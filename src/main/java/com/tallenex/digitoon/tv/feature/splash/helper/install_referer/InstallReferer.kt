/*
 * Connects to the Play install referrer service, reads the referrer string and turns its
 * utm_source, utm_medium and utm_campaign values into a UTM passed to a callback. setup builds and
 * stores the client that close later ends, so close must follow setup to release the connection.
 */
package com.tallenex.digitoon.tv.feature.splash.helper.install_referer

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.tallenex.digitoon.core.utils.toPair

class InstallReferer {

    private var refererClient: InstallReferrerClient? = null

    fun setup(context: Context, callback: (UTM?) -> Unit) {
        refererClient = InstallReferrerClient.newBuilder(context).build()
        refererClient!!.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                try {
                    if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                        val utm = parseInstallReferer(refererClient?.installReferrer?.installReferrer)
                        // With an OK response, the callback runs only for a non-null UTM, so a
                        // null referrer string leaves it uncalled.
                        if (utm != null) callback(utm)
                    } else callback(null)
                } catch (e: Throwable) {
                    // Any exception thrown while reading or parsing the referrer is reported as
                    // null.
                    callback(null)
                }
            }

            override fun onInstallReferrerServiceDisconnected() = Unit
        })
    }

    fun close() {
        refererClient?.endConnection()
    }

    private fun parseInstallReferer(refer: String?): UTM? {
        if (refer == null) return null

        // associate keeps the last pair when a key repeats, so a duplicated utm_source uses its
        // final value.
        val referKeyValues = refer.split("&").associate {
            it.toPair("=")
        }

        // Keys absent from the referrer become empty strings, and the whole raw string is still
        // kept.
        val source = referKeyValues["utm_source"] ?: ""
        val medium = referKeyValues["utm_medium"] ?: ""
        val campaign = referKeyValues["utm_campaign"] ?: ""
        return UTM(source, medium, campaign, refer)
    }
}
