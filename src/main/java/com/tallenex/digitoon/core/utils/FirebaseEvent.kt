/*
 * Sends user-action and screen events to Firebase Analytics, one public method per event, each
 * handing an event-name constant and optional "item"/"row" pairs to the single private logEvent.
 * The user's DGId is read once from the local repository at construction. If non-empty, it becomes
 * the Firebase user id, and it is attached as "dg_id" to every event bundle. Because the field is
 * only assigned here, a login or logout after construction is not reflected by this instance.
 */
package com.tallenex.digitoon.core.utils

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

class FirebaseEvent @Inject constructor(@ApplicationContext context: Context, userLocalRepository: UserLocalRepository) {
    private val TAG = "FirebaseEvent"
    private var mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * Read synchronously while constructing; a missing user or a null DGId yields the empty
     * string, which is still sent as dg_id on events.
     */
    private var userDGId =
        userLocalRepository.getUserDirect()?.let { it.DGId }?:""

    init {
        // The empty id is skipped so Firebase is never given a blank user id.
        if (userDGId.isNotEmpty())
            mFirebaseAnalytics.setUserId(userDGId)
    }

    /**
     * bundleOf accepts only types Bundle supports (String, Int, Long, Boolean and others) and
     * throws IllegalArgumentException otherwise. dg_id is written after the caller's pairs, so a
     * caller pair with that key would be overwritten. The bundle is also logged at debug level
     * through Timber.
     */
    private fun logEvent(event: String, vararg pairs: Pair<String, Any?>) {
        val bundle = bundleOf(*pairs).apply {
            this.putString(DGID, userDGId)
        }
        mFirebaseAnalytics.logEvent(event, bundle)
        Timber.tag(TAG).d("Sending firebase event $event with $bundle")
    }

    fun showHome() {
        logEvent(EVENT_SHOW_HOME_PAGE)
    }

    fun clickNavbar(item: String) {
        logEvent(EVENT_CLICK_NAVBAR_ITEM, ITEM to item)
    }

    /**
     * The source screen goes under the shared ITEM key; there is no separate parameter for it.
     */
    fun clickSearch(from: String) {
        logEvent(EVENT_CLICK_SEARCH_BUTTON, ITEM to from)
    }

    fun showSearch() {
        logEvent(EVENT_SHOW_SEARCH_PAGE)
    }

    fun clickProductHome(productName: String, rowName: String) {
        logEvent(EVENT_CLICK_PRODUCT_IN_HOME, ROW to rowName, ITEM to productName)
    }

    fun showProductDetail(productName: String) {
        logEvent(EVENT_SHOW_PRODUCT_DETAIL_PAGE, ITEM to productName)
    }

    fun clickPlay(productName: String) {
        logEvent(EVENT_CLICK_ON_PLAY_IN_PRODUCT_DETAIL_PAGE, ITEM to productName)
    }

    fun clickRelated(productName: String) {
        logEvent(EVENT_CLICK_ON_RELATED_BUTTON_PRODUCT_DETAIL_PAGE, ITEM to productName)
    }

    /**
     * is_bookmark is stored as a Boolean in the bundle, next to the product name under ITEM.
     */
    fun clickBookmark(productName: String, isBookmark: Boolean) {
        logEvent(
            EVENT_CLICK_ON_BOOKMARK_BUTTON_PRODUCT_DETAIL_PAGE,
            ITEM to productName,
            "is_bookmark" to isBookmark
        )
    }

    fun clickSearchBox() {
        logEvent(EVENT_CLICK_ON_SEARCH_BOX_SEARCH_PAGE)
    }

    fun clickProductSearch(productName: String) {
        logEvent(EVENT_CLICK_ON_PRODUCT_SEARCH_PAGE, ITEM to productName)
    }

    fun clickAccount() {
        logEvent(EVENT_CLICK_ON_ACCOUNT_ICON)
    }

    fun showAccount() {
        logEvent(EVENT_SHOW_ACCOUNT_PAGE)
    }

    fun clickSignUp() {
        logEvent(EVENT_CLICK_SIGN_UP_BUTTON_IN_ACCOUNT_PAGE)
    }

    fun showSignUp() {
        logEvent(EVENT_SHOW_SIGN_UP_PAGE)
    }

    fun clickMobileBoxSignUp() {
        logEvent(EVENT_CLICK_ON_ENTER_NUMBER_IN_SIGN_UP_PAGE)
    }

    fun clickConfirmStep1() {
        logEvent(EVENT_CLICK_ON_CONFIRM_BUTTON_IN_SIGN_UP_PAGE)
    }

    fun clickConfirmStep2() {
        logEvent(EVENT_CLICK_ON_CONFIRM_BUTTON_IN_CONFIRM_SIGN_UP_PAGE)
    }

    fun clickResendCode() {
        logEvent(EVENT_CLICK_ON_RESEND_BUTTON_IN_SIGN_UP_PAGE)
    }

    fun clickEditMobile() {
        logEvent(EVENT_CLICK_ON_EDIT_BUTTON_IN_SIGN_UP_PAGE)
    }

    fun clickExitAccount() {
        logEvent(EVENT_CLICK_ON_EXIT_BUTTON_IN_ACCOUNT_PAGE)
    }

    fun showExitPopUp() {
        logEvent(EVENT_SHOW_EXIT_POPUP)
    }

    fun clickSubscription() {
        logEvent(EVENT_CLICK_ON_SUBSCRIPTION_BUTTON)
    }

    /**
     * This no-argument overload sends a different event name than the two-argument clickBookmark
     * above.
     */
    fun clickBookmark() {
        logEvent(EVENT_CLICK_ON_BOOKMARK_BUTTON)
    }

    fun showBookmark() {
        logEvent(EVENT_SHOW_BOOKMARK_BUTTON)
    }


    /**
     * In the ad events, ITEM holds the numeric file id as an Int and ROW holds the file name,
     * unlike the product events, where ITEM is a product name.
     */
    fun playerAdStarted(fileId: Int, fileName: String) {
        logEvent(EVENT_PLAYER_AD_STARTED, ITEM to fileId, ROW to fileName)
    }

    fun playerAdSkipped(fileId: Int, fileName: String) {
        logEvent(EVENT_PLAYER_AD_SKIPPED, ITEM to fileId, ROW to fileName)
    }

    fun playerAdCallToActionClicked(fileId: Int, fileName: String) {
        logEvent(EVENT_PLAYER_AD_CLICKED, ITEM to fileId, ROW to fileName)
    }

    fun playerAdDismissed(fileId: Int, fileName: String) {
        logEvent(EVENT_PLAYER_AD_DISMISSED, ITEM to fileId, ROW to fileName)
    }


    /**
     * ITEM holds the ISP name and ROW the traffic as a Long; no unit is attached here.
     */
    fun playerUsedTraffic(ispName: String, usedTraffic: Long) {
        logEvent(EVENT_PLAYER_USED_TRAFFIC, ITEM to ispName, ROW to usedTraffic)

    }


    companion object {
        /**
         * Public, like ITEM and ROW, while the event names stay private to this class.
         */
        const val DGID = "dg_id"

        /**
         * These strings are the event names reported to Firebase, so changing a value starts a
         * separate event series there; Firebase allows at most 40 characters of letters, digits
         * and underscores.
         */
        private const val EVENT_SHOW_HOME_PAGE = "home_page"
        private const val EVENT_CLICK_NAVBAR_ITEM = "click_navigation_bar_item"
        private const val EVENT_CLICK_SEARCH_BUTTON = "click_on_search_button"
        private const val EVENT_SHOW_SEARCH_PAGE = "show_search_page"
        private const val EVENT_CLICK_PRODUCT_IN_HOME = "click_product_home_page"
        private const val EVENT_SHOW_PRODUCT_DETAIL_PAGE = "show_product_detail"
        private const val EVENT_CLICK_ON_PLAY_IN_PRODUCT_DETAIL_PAGE = "click_play_product_detail"
        private const val EVENT_CLICK_ON_RELATED_BUTTON_PRODUCT_DETAIL_PAGE =
            "click_related_product_detail"
        private const val EVENT_CLICK_ON_BOOKMARK_BUTTON_PRODUCT_DETAIL_PAGE =
            "click_bookmark_product_detail"
        private const val EVENT_CLICK_ON_SEARCH_BOX_SEARCH_PAGE = "click_search_box_search_page"
        private const val EVENT_CLICK_ON_PRODUCT_SEARCH_PAGE = "click_products_search_page"
        private const val EVENT_CLICK_ON_ACCOUNT_ICON = "click_account_icon"
        private const val EVENT_SHOW_ACCOUNT_PAGE = "show_account_page"
        private const val EVENT_CLICK_SIGN_UP_BUTTON_IN_ACCOUNT_PAGE =
            "click_sign_up_button_account_page"
        private const val EVENT_SHOW_SIGN_UP_PAGE = "show_sign_up_page"
        private const val EVENT_CLICK_ON_ENTER_NUMBER_IN_SIGN_UP_PAGE =
            "click_enter_number_box_sign_up"
        private const val EVENT_CLICK_ON_CONFIRM_BUTTON_IN_SIGN_UP_PAGE =
            "click_confirm_button_sign_up"
        private const val EVENT_CLICK_ON_CONFIRM_BUTTON_IN_CONFIRM_SIGN_UP_PAGE =
            "click_enter_confirm_code_sign_up"
        private const val EVENT_CLICK_ON_RESEND_BUTTON_IN_SIGN_UP_PAGE = "click_resend_code_sign_up"
        private const val EVENT_CLICK_ON_EDIT_BUTTON_IN_SIGN_UP_PAGE = "click_edit_number_sign_up"
        private const val EVENT_CLICK_ON_EXIT_BUTTON_IN_ACCOUNT_PAGE = "click_exit_button_account"
        private const val EVENT_SHOW_EXIT_POPUP = "show_exit_popup"
        private const val EVENT_CLICK_ON_SUBSCRIPTION_BUTTON = "click_subscription_button"
        private const val EVENT_CLICK_ON_BOOKMARK_BUTTON = "click_bookmark_button"
        private const val EVENT_SHOW_BOOKMARK_BUTTON = "show_bookmark_page"

        private const val EVENT_PLAYER_AD_STARTED = "player_ad_started"
        private const val EVENT_PLAYER_AD_SKIPPED = "player_ad_skipped"
        private const val EVENT_PLAYER_AD_CLICKED = "player_ad_clicked"
        private const val EVENT_PLAYER_AD_DISMISSED = "player_ad_dismissed"
        private const val EVENT_PLAYER_USED_TRAFFIC = "player_used_traffic"


        /**
         * Shared parameter keys whose meaning depends on the event: product or screen names, file
         * ids, or an ISP name.
         */
        const val ITEM = "item"
        const val ROW = "row"
    }
}
