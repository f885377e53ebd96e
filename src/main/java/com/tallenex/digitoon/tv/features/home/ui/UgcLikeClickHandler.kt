/*
 * Toggles a UGC item's like for the current user. After the login check, it calls the unlike or
 * like callback with the item's id. It then flips the item's liked flag and changes its like count
 * by one in place, and shows a toast.
 */
package com.tallenex.digitoon.tv.features.home.ui

import android.content.Context
import android.widget.Toast
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.Ugc
import com.tallenex.digitoon.tv.features.home.R

internal class UgcLikeClickHandler(
    private val context: Context,
    private val ugc: Ugc,
    private val onUnlikeUgc: (Int) -> Unit,
    private val onLikeUgc: (Int) -> Unit,
) : (UserEntity?) -> Unit {

    override fun invoke(user: UserEntity?) {
        // A missing or logged-out user is asked to log in first; the like is not sent.
        if (user == null || !user.isUserLoggedIn()) {
            Toast.makeText(context, R.string.login_first, Toast.LENGTH_LONG).show()
            return
        }

        // A null liked counts as not liked, so it takes the like path; for example, totalLikes 5
        // becomes 6.
        if (ugc.liked == true) {
            // A null id is sent to the callback as 0.
            onUnlikeUgc(ugc.id ?: 0)
            ugc.liked = false
            ugc.totalLikes = ugc.totalLikes - 1
        } else {
            onLikeUgc(ugc.id ?: 0)
            ugc.liked = true
            ugc.totalLikes = ugc.totalLikes + 1
        }

        Toast.makeText(context, R.string.comment_registered, Toast.LENGTH_LONG).show()
    }
}
