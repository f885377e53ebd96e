/*
 * Turns the server's time string from JSON into epoch milliseconds.
 */
package com.tallenex.digitoon.core.data.model

import com.google.gson.annotations.SerializedName

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

data class ServerTime(

    @SerializedName("server_time")
    var time: String? = null

) {
    /**
     * The pattern has no zone, so the text is read in the default time zone, and text that does
     * not match throws ParseException.
     */
    @Throws(ParseException::class)
    fun getServerTime(): Long {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = format.parse(time)
        return date.time
    }
}
