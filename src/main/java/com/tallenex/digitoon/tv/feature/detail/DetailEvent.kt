/*
 * Defines the closed set of events for the detail screen, so a `when` over DetailEvent can cover
 * every case without an else branch.
 */
package com.tallenex.digitoon.tv.feature.detail

sealed class DetailEvent {

    /**
     * The answer comes back through this callback, which receives the Boolean, instead of being
     * returned.
     */
    class IsUserLoggedIn(val isLoggedIn: (isLoggedIn: Boolean) -> Unit) : DetailEvent()

    class LockProduct : DetailEvent()

    class ClearIsLockedProduct : DetailEvent()
    class GetProductDetail(val entrySource: String) : DetailEvent()
    class GetRelatedProduct : DetailEvent()

    class SetLikeProduct : DetailEvent()
    class SetDislikeProduct : DetailEvent()
    class SetBookmarkProduct : DetailEvent()
    class RemoveBookmarkProduct : DetailEvent()

    /**
     * Data objects are singletons compared by value, while the field-less classes above create a
     * new instance on each construction.
     */
    data object ToggleLoginDialog : DetailEvent()

    data object ToggleSubscriptionDialog : DetailEvent()
}
