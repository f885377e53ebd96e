/*
 * Forwards user storage to the injected UserDao in two styles: Flow and suspend methods for
 * coroutine callers, and Direct methods that call the DAO without suspending.
 */
package com.tallenex.digitoon.core.data.repository.local

import com.tallenex.digitoon.core.data.datasource.local.database.user.UserDao
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class UserLocalRepository @Inject constructor(
    private val userDao: UserDao
) {
    fun getUser(): Flow<UserEntity> = userDao.getUserAsFlow()

    /**
     * Unlike getUser, this returns whatever the DAO's getUser gives rather than a Flow, and it
     * runs on the calling thread.
     */
    fun getUserDirect() = userDao.getUser()

    fun saveUserDirect(userEntity: UserEntity){
        userDao.insertUserDirect(userEntity)
    }

    suspend fun saveUser(userEntity: UserEntity) {
        userDao.insertUser(userEntity)
    }

    suspend fun deleteUser(userEntity: UserEntity){
        userDao.deleteUser(userEntity)
    }

    suspend fun deleteAllUsers(){
        userDao.deleteAllUsers()
    }
}
