package com.tallenex.digitoon.core.data.datasource.local.database.login

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A mobile number that has signed in on this device.
 */
@Entity(tableName = "login")
data class LoginEntity(
    @PrimaryKey
    val phoneNumber: String,
)
