/*
 * Gives the browser screen the locally stored user, read synchronously from UserLocalRepository; a
 * null result leaves the screen without a token.
 */
package com.tallenex.digitoon.browser

import androidx.lifecycle.ViewModel
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import com.tallenex.digitoon.core.data.repository.local.UserLocalRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class BrowserViewModel @Inject constructor(
    private val userLocalRepository: UserLocalRepository
) : ViewModel() {
    fun getLocalUser(): UserEntity? {
        return userLocalRepository.getUserDirect()
    }
}
