/*
 * Events a profile screen can send to its handler; most carry no data, while Logout and
 * GetLocalUser each carry a callback.
 */
package com.tallenex.digitoon.tv.features.profile

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity

sealed class ProfileEvent {
    class GetProfile : ProfileEvent()
    class GetSubscriptions : ProfileEvent()
    class GetRecommendationProduct : ProfileEvent()
    class GetBookmarkedProducts : ProfileEvent()
    class Logout(val onDone: () -> Unit) : ProfileEvent()
    /**
     * The callback takes a nullable UserEntity, so a caller must handle the case where no local
     * user is passed back.
     */
    class GetLocalUser(val callback: (UserEntity?) -> Unit) : ProfileEvent()
}
