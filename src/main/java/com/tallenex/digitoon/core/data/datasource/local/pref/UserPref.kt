/*
 * Exposes typed getters over the "user_pref" file and opens that file in init, so every getter
 * works as soon as the object is constructed.
 */
package com.tallenex.digitoon.core.data.datasource.local.pref

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class UserPref @Inject constructor(
    @ApplicationContext private val context: Context,
) : BasePreference("user_pref") {

    init {
        create(context)
    }

    /**
     * A missing key returns the companion default, so callers tell an unset value by comparing
     * against DEFAULT_STRING or DEFAULT_INT.
     */
    fun getUserToken() = getValue(KEY_USER_TOKEN, DEFAULT_STRING)

    fun getUserRefreshToken() = getValue(KEY_USER_REFRESH_TOKEN, DEFAULT_STRING)

    fun getUserMobile() = getValue(KEY_USER_MOBILE, DEFAULT_STRING)

    /**
     * Returns -1 when no id is stored; a value stored under this key as another type makes getInt
     * throw ClassCastException.
     */
    fun getUserId() = getValue(KEY_USER_ID, DEFAULT_INT)

    fun getUserDeviceId() = getValue(KEY_USER_DEVICE_ID, DEFAULT_STRING)

    fun getUserAgeLimit() = getValue(KEY_USER_AGE_LIMIT, DEFAULT_INT)

    fun getDGId() = getValue(KEY_USER_DG_ID, DEFAULT_STRING)

    fun getCampaign() = getValue(KEY_CAMPAIGN, DEFAULT_STRING)


    /**
     * Removes every key in the file, not only the keys listed below.
     */
    fun clearAll() {
        clear()
    }

    companion object {

        const val DEFAULT_STRING = ""
        const val DEFAULT_INT = -1

        const val KEY_USER_ID = "KEY_USER_ID"
        const val KEY_USER_TOKEN = "KEY_USER_TOKEN"
        const val KEY_USER_REFRESH_TOKEN = "KEY_USER_REFRESH_TOKEN"
        const val KEY_USER_DEVICE_ID = "KEY_USER_DEVICE_ID"
        const val KEY_USER_MOBILE = "KEY_USER_MOBILE"
        const val KEY_USER_AGE_LIMIT = "KEY_USER_AGE_LIMIT"
        const val KEY_USER_DG_ID = "KEY_USER_DG_ID"
        const val KEY_CAMPAIGN = "KEY_CAMPAIGN"
    }
}
