/*
 * Prepares banner URLs and opens them on the device. normalizeIntentBannerUrl unwraps banners
 * whose target sits in the "id" parameter; for digitoon.tv or digitoon.ir targets,
 * normalizeDigitoonUrl adds any missing tracking parameters, each one through appendQueryParam.
 * openBrowserIntent then launches the result.
 */
package com.tallenex.digitoon.tv.features.home.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tallenex.digitoon.tv.features.home.BuildConfig
import java.net.URI

fun normalizeIntentBannerUrl(url: String, dgId: String?, userId: Int?): String {
    var id = ""
    // A banner counts as an intent only when "navigate" is present and non-empty.
    val isIntent = Uri.parse(url).getQueryParameter("navigate").orEmpty().isNotEmpty()
    if (isIntent) {
        val uri = Uri.parse(url)
        id = uri.getQueryParameter("id").orEmpty()
    }
    // Intent banners carry their target url in the "id" query parameter
    var uri = if (isIntent) id else url
    // Each check below is a plain substring test on the whole URL, so matching text in the path or
    // host also counts.
    if (uri.contains("digitoon.tv") || uri.contains("digitoon.ir"))
        uri = uri.normalizeDigitoonUrl(dgId, userId)
    return uri
}

fun String.normalizeDigitoonUrl(dgId: String?, userId: Int?): String {
    val withDgId = when {
        // dg_id is added only if absent and dgId is non-null and non-empty.
        !contains("dg_id") && !dgId.isNullOrEmpty() -> appendQueryParam("dg_id=$dgId")
        else -> this
    }
    val withLogin = when {
        // null or 0 gives is_login=false, and 42 gives true.
        !withDgId.contains("is_login") ->
            withDgId.appendQueryParam("is_login=${userId != null && userId != 0}")

        else -> withDgId
    }
    val withFlavor = when {
        !withLogin.contains("flavor") ->
            withLogin.appendQueryParam("flavor=productionBazar")

        else -> withLogin
    }
    val withVersion = when {
        !withFlavor.contains("version") ->
            withFlavor.appendQueryParam("version=${BuildConfig.VERSION_CODE}")

        else -> withFlavor
    }
    return when {
        !withVersion.contains("platform") ->
            withVersion.appendQueryParam("platform=AndroidTV")

        else -> withVersion
    }
}

fun String.appendQueryParam(appendQuery: String): String = with(URI(this)) {
    val newQuery = when {
        query == null -> appendQuery
        else -> "$query&$appendQuery"
    }
    URI(scheme, authority, path, newQuery, fragment).toString()
}

fun openBrowserIntent(context: Context, url: String) {
    try {
        val intent: Intent = if (url.startsWith("http://") || url.startsWith("https://")) {
            // Leading and trailing spaces and control characters are stripped before parsing.
            val uri = Uri.parse(url.trim { it <= ' ' })
            Intent(Intent.ACTION_VIEW, uri)
        } else {
            // An intent: link may only open what a browser link could: no component or selector.
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
                component = null
                selector = null
            }
        }
        // NEW_TASK lets a non-Activity context start the activity.
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        )
        context.startActivity(intent)
    } catch (exception: Exception) {
        exception.printStackTrace()
    }
}
