/*
 * Handles page events for the browser WebView. Each page start copies the WebView's history state
 * into the shared canGoBack flag. Link loads are intercepted by URL text, either to close the
 * browser or to send guests to the app's login screen.
 */
package com.tallenex.digitoon.browser

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity

class BrowserWebViewClient(
    private val canGoBack: MutableState<Boolean>,
    private val navController: NavController,
    private val user: UserEntity?
): WebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        canGoBack.value = view.canGoBack()
    }

    // Main page closes the browser; login page opens the app's login screen for guests
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // These are plain substring matches on the whole URL, tested in order, so the main-page
        // rule wins if both texts appear.
        url?.let { _ ->
            if (url.contains("cartoonhub.example/main")) {
                navController.popBackStack()
                return true
            }
            // With a null user nothing is redirected, and the login page loads inside the WebView.
            if (url.contains("cartoonhub.example/login") && user != null && !user.isUserLoggedIn()) {
                navController.navigate("login_screen") {
                    // Pops up to the current destination but keeps it, so returning from login
                    // lands back on the browser. A null route falls back to an empty string.
                    popUpTo(navController.currentDestination?.route ?: "") {
                        inclusive = false
                    }
                }
                return true
            }
        }

        // Other URLs fall to the default, which lets the WebView load them itself.
        return super.shouldOverrideUrlLoading(view, url)
    }
}
