/*
 * Refreshes the TV program channel when a broadcast arrives. Hilt injects the API service before
 * onReceive runs. The receiver then fetches the home data on an IO coroutine, keeps only products
 * from TVProgram rows, and hands them to createOrUpdateChannelProducts.
 */
package com.tallenex.digitoon.tv.features.home.channel

import android.content.Context
import android.content.Intent

import com.tallenex.digitoon.core.constants.RowMode
import com.tallenex.digitoon.core.data.datasource.remote.ApiService
import com.tallenex.digitoon.core.data.model.Home

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
class ChannelBroadcastReceiver : Hilt_ChannelBroadcastReceiver() {

    @Inject
    lateinit var apiService: ApiService

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // goAsync keeps the broadcast open while the request and the channel update run off the
        // main thread; a failed request leaves the channel as it was.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val home: Home = apiService.getHome()
                // Null results or null product lists become empty lists, so the channel is updated
                // with no products rather than throwing.
                val results = home.results?.filter { it.rowMode == RowMode.TVProgram }
                val products = results?.flatMap { it.products ?: listOf() }
                createOrUpdateChannelProducts(context, products ?: listOf())
            } catch (exception: Exception) {
                Timber.e(exception)
            } finally {
                // Runs on success and on failure, so the async broadcast always ends.
                pendingResult.finish()
            }
        }
    }
}
