/*
 * Declares the Room database over the user, search history and login tables. Room generates the
 * implementation, and each abstract method hands out the DAO of one table, which DatabaseModule
 * exposes for injection.
 */
package com.tallenex.digitoon.core.data.datasource.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.tallenex.digitoon.core.data.datasource.local.database.login.LoginDao
import com.tallenex.digitoon.core.data.datasource.local.database.login.LoginEntity
import com.tallenex.digitoon.core.data.datasource.local.database.searchhistory.SearchHistoryDao
import com.tallenex.digitoon.core.data.datasource.local.database.searchhistory.SearchHistoryEntity
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserDao
import com.tallenex.digitoon.core.data.datasource.local.database.user.UserEntity

/**
 * Changing any listed entity needs a higher version and a migration, or Room fails to open the
 * existing file.
 */
@Database(
    entities = [UserEntity::class, SearchHistoryEntity::class, LoginEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao

    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun loginDao(): LoginDao
}
