/*
 * Keeps one private SharedPreferences file, named by the subclass, and reads or writes single
 * primitive values by key. create must run first, because the other methods use the lateinit
 * preference it sets and otherwise throw UninitializedPropertyAccessException.
 */
package com.tallenex.digitoon.core.data.datasource.local.pref

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

@SuppressLint("CommitPrefEdits")
abstract class BasePreference(private val prefName: String) {

    private lateinit var preference: SharedPreferences

    fun create(context: Context): SharedPreferences {
        val sharedPreferences =
            context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        preference = sharedPreferences
        return sharedPreferences
    }

    fun <T> getValue(key: String, defaultValue: T): T {
        // The runtime type of the default picks the getter, so a default of -1 reads an Int, while
        // a Double or null default throws IllegalArgumentException.
        val result: Any? = when (defaultValue) {
            is Long -> preference.getLong(key, defaultValue)
            is String -> preference.getString(key, defaultValue)
            is Int -> preference.getInt(key, defaultValue)
            is Boolean -> preference.getBoolean(key, defaultValue)
            is Float -> preference.getFloat(key, defaultValue)
            else -> throw IllegalArgumentException("Type not Allowed to save, Try primitive types.")
        }

        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    fun <T> putValue(key: String, value: T) {
        // Each call opens its own Editor and commits it with apply, which writes to disk
        // asynchronously.
        val edit: SharedPreferences.Editor = preference.edit()
        when (value) {
            is Long -> edit.putLong(key, value)
            is String -> edit.putString(key, value)
            is Int -> edit.putInt(key, value)
            is Boolean -> edit.putBoolean(key, value)
            is Float -> edit.putFloat(key, value)
            else -> throw IllegalArgumentException("Type not Allowed to save, Try primitive types.")
        }.apply()
    }

    fun clear() {
        preference.edit().clear().apply()
    }
}
