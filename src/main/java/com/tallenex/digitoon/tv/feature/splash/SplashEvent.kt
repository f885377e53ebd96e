/*
 * Defines the closed set of splash-screen events; each subclass carries only the data its handler
 * needs, so a `when` over SplashEvent can cover every case without an else branch.
 */
package com.tallenex.digitoon.tv.feature.splash

import android.content.Context
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.model.Config

sealed class SplashEvent {
    class GetLocalUser(
        val callback: (UserEntity?) -> Unit,
    ) : SplashEvent()

    class GetAppConfig : SplashEvent()

    class GenerateDGIdRequiredData(
        val mContext: Context,
    ) : SplashEvent()

    class UpdateAppConfig(
        val appConfig: Config,
    ) : SplashEvent()

    class SaveLocalUser(
        val user: UserEntity,
    ) : SplashEvent()

    /**
     * Unlike the other no-field events, this is a single shared instance with value equality.
     */
    data object GetUserIP : SplashEvent()

    class UpdateDgIdFromLocal(
        val dgId: String,
    ) : SplashEvent()

    class Retry : SplashEvent()
}
