/*
 * Room DAO that records signed-in mobile numbers and watches one of them by number.
 */
package com.tallenex.digitoon.core.data.datasource.local.database.login

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface LoginDao {
    /**
     * REPLACE makes a sign-in with an already stored number overwrite its row instead of failing
     * on the primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUser(loginEntity: LoginEntity)

    @Query("SELECT * FROM login WHERE phoneNumber = :phoneNumber")
    fun getUser(phoneNumber: String): Flow<LoginEntity>
}
