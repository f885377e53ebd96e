/*
 * Forwards search-history reads, inserts and deletes to the injected SearchHistoryDao; every
 * method suspends, so callers must run in a coroutine.
 */
package com.tallenex.digitoon.core.data.repository.local

import com.tallenex.digitoon.core.data.datasource.local.database.searchhistory.SearchHistoryDao
import com.tallenex.digitoon.core.data.datasource.local.database.searchhistory.SearchHistoryEntity
import javax.inject.Inject

class SearchHistoryLocalRepository @Inject constructor(
    private val searchHistoryDao: SearchHistoryDao
) {
    /**
     * Returns a one-time List snapshot, not a Flow, so later inserts or deletes are not seen until
     * this is called again.
     */
    suspend fun getAll(): List<SearchHistoryEntity> {
        return searchHistoryDao.getAll()
    }

    suspend fun insert(historyEntity: SearchHistoryEntity) {
        searchHistoryDao.insert(historyEntity)
    }

    suspend fun delete(historyEntity: SearchHistoryEntity) {
        searchHistoryDao.delete(historyEntity)
    }

    suspend fun deleteAll() {
        searchHistoryDao.deleteAll()
    }
}
