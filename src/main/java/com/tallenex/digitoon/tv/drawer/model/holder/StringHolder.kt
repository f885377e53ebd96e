/*
 * Wraps a string resource id, which getContent resolves through a Context.
 */
package com.tallenex.digitoon.tv.drawer.model.holder

import android.content.Context
import androidx.annotation.StringRes

data class StringHolder(@StringRes val textRes: Int) {
    fun getContent(context: Context): String = context.getString(textRes)
}
