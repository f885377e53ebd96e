/*
 * Install referrer connection outcomes as string labels, kept as compile-time constants in a
 * companion object so no instance is needed.
 */
package com.tallenex.digitoon.tv.feature.splash.helper.install_referer

class InstallRefererConnectionStatus {
    companion object {
        const val SUCCESS = "success"
        const val FEATURE_NOT_SUPPORTED = "not_supported"
        const val SERVICE_UNAVAILABLE = "service_unavailable"
        const val DEVELOPER_ERROR = "developer_error"
        const val PERMISSION_ERROR = "permission_error"
    }
}
