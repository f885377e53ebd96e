/*
 * Room row for the stored user, with tokens and account identifiers; login state is worked out
 * from the token alone.
 */
package com.tallenex.digitoon.core.data.datasource.local.database.user

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
data class UserEntity(
    var id: Int = 0,
    var token: String = "",
    var refreshToken: String? = "",
    var mobile: String = "",
    var email: String = "",
    var deviceId: String = "",
    var DGId: String = "",
    var campaign: String = "",
    @ColumnInfo(name = "passwordEnabled")
    var passwordEnabled: Boolean? = null,
) {
    /**
     * The primary key sits outside the constructor, so the data class's equals and copy ignore it.
     */
    @PrimaryKey(autoGenerate = true)
    var primaryId: Int? = 0

    /**
     * Any non-empty token means logged in.
     */
    fun isUserLoggedIn(): Boolean {
        return token.length > 0
    }
}
