/*
 * Room access to the user table, treated as holding one current user: both reads take only the
 * first row, and inserts replace on a key conflict.
 */
package com.tallenex.digitoon.core.data.datasource.local.database.user

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {

    @Query("SELECT * FROM user LIMIT 1")
    fun getUserAsFlow(): Flow<UserEntity>

    /**
     * Blocking read that returns null when the table is empty.
     */
    @Query("SELECT * FROM user LIMIT 1")
    fun getUser(): UserEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(user: UserEntity)

    /**
     * Blocking twin of insertUser for callers outside a coroutine.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertUserDirect(user: UserEntity)

    @Delete
    suspend fun deleteUser(userEntity: UserEntity)

    @Query("DELETE FROM user")
    suspend fun deleteAllUsers()
}
