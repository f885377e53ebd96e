/*
 * Passes login records to the injected LoginDao: inserts run as suspend calls, and a lookup by
 * phone number comes back as a Flow.
 */
package com.tallenex.digitoon.core.data.repository.local

import com.tallenex.digitoon.core.data.datasource.local.database.login.LoginDao
import com.tallenex.digitoon.core.data.datasource.local.database.login.LoginEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class LoginLocalRepository @Inject constructor(
    private val loginDao: LoginDao
) {

    suspend fun addUser(loginEntity: LoginEntity){
        loginDao.insertUser(loginEntity)
    }

    /**
     * Returns the DAO's Flow unchanged, so collectors see whatever it emits.
     */
    fun getUser(phoneNumber: String): Flow<LoginEntity> =
        loginDao.getUser(phoneNumber = phoneNumber)

}
