/*
 * Lists the guide pages, such as subscription, support and error pages.
 */
package com.tallenex.digitoon.tv.common.model

enum class GuidePage {
    DIGITOON_FUN_DOWNLOAD_PAGE, SUBSCRIPTION_PAGE, SUPPORT_PAGE, CONNECTION_ERROR_PAGE, PRODUCT_LOCKED_ERROR, TIME_LIMIT_ERROR, HOME_INTERNATIONAL
}
