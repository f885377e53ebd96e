/*
 * Shows a full-screen WebView for a given URL inside Compose. When the URL's host is the app's own
 * domain, it sends the stored user token as an Authorization header, and for logged-in users also
 * as cookies. The view is built once in the AndroidView factory. BrowserWebViewClient updates the
 * shared canGoBack state on each page start, and BackHandler reads that state so the system back
 * button steps through WebView history instead of leaving the screen.
 */
package com.tallenex.digitoon.browser

import android.net.Uri
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity

@Composable
fun BrowserScreen(
    navController: NavController = rememberNavController(),
    webUrl: String,
    user: UserEntity?,
) {
    // A null user yields an empty token, which is only ever used for app hosts.
    val token = user?.token ?: ""
    val isAppUrl = isAppHost(webUrl)
    // For a URL outside the app domain the map stays empty, so loadUrl sends no Authorization
    // header.
    val extraHeaders = HashMap<String, String>().apply {
        if (isAppUrl) {
            put("Authorization", token)
        }
    }
    // This is a plain local that is rebuilt on each recomposition, so both factory and update
    // assign it to keep the BackHandler lambda pointing at the live view.
    var webView: WebView? = null
    // Remembered so the client's writes survive recomposition and toggle BackHandler.
    val canGoBack = remember { mutableStateOf(false) }

    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                keepScreenOn = true
                settings.apply {
                    lightTouchEnabled = true
                    javaScriptEnabled = true
                    pluginState = WebSettings.PluginState.ON_DEMAND
                    cacheMode = WebSettings.LOAD_NO_CACHE
                    domStorageEnabled = true
                    databaseEnabled = true
                    allowFileAccess = true
                    loadWithOverviewMode = true
                    layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
                    useWideViewPort = true
                    allowContentAccess = true
                }
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false

                settings.mediaPlaybackRequiresUserGesture = false
                webChromeClient = WebChromeClient()
                webViewClient = BrowserWebViewClient(
                    canGoBack,
                    navController,
                    user
                )

                webView = this

                // Hand the session tokens to the web page as cookies
                CookieManager.getInstance().apply {
                    // Clears cookies left from a previous session before the current user's are
                    // set.
                    removeAllCookie()
                    setAcceptCookie(true)
                    // Uses webView assigned just above, so that assignment must stay before this
                    // block.
                    setAcceptThirdPartyCookies(webView, true)
                    if (user?.isUserLoggedIn() == true && isAppUrl) {
                        // Strips a "Token " prefix, so "Token abc" becomes token=abc. A missing
                        // refresh token gives an empty refresh_token value.
                        val setCookiesList = listOf(
                            "token=${user.token.replace("Token ", "")}",
                            "refresh_token=${user.refreshToken?.replace("Token ", "") ?: ""}",
                            "dg_id=${user.DGId}"
                        )

                        setCookiesList.forEach { item ->
                            setCookie(webUrl, "$item; domain=cartoonhub.example; path=/")
                        }
                    }
                    // Persists the cookie changes before loadUrl makes the first request.
                    flush()
                }

                loadUrl(webUrl, extraHeaders)
            }
        },
        update = {
            webView = it
        }
    )

    // Enabled only while history exists; otherwise back falls through to navigation and leaves the
    // screen.
    BackHandler(canGoBack.value) {
        webView?.goBack()
    }
}

/**
 * Matches the domain itself or any subdomain, ignoring case. A URL without a parseable host
 * returns false.
 */
private fun isAppHost(url: String): Boolean {
    val host = Uri.parse(url).host?.lowercase() ?: return false
    return host == "cartoonhub.example" || host.endsWith(".cartoonhub.example")
}
