package com.tallenex.digitoon.core.data.datasource.local.database.searchhistory

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One past search; the text is the key, so searching it again replaces the row.
 */
@Entity(tableName = "search_history")
data class SearchHistoryEntity(
    @PrimaryKey
    val tag: String,
)
