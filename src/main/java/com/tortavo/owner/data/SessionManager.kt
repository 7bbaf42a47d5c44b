/*
 * Stores the API token and the owner's name and email in DataStore, and exposes the token and name
 * as flows that emit again on each change; saveSession writes all three values in one edit.
 */
package com.tortavo.owner.data

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Persists the owner session (token + basic identity) using DataStore Preferences.
 */
class SessionManager(private val context: Context) {

    private val tokenKey = stringPreferencesKey("api_token")
    private val nameKey = stringPreferencesKey("owner_name")
    private val emailKey = stringPreferencesKey("owner_email")

    /**
     * Emits null until a session is saved, and again after clear().
     */
    val tokenFlow: Flow<String?> = context.dataStore.data.map { prefs -> prefs[tokenKey] }
    val nameFlow: Flow<String?> = context.dataStore.data.map { prefs -> prefs[nameKey] }

    /**
     * Reads only the value stored right now, then stops collecting.
     */
    suspend fun currentToken(): String? = tokenFlow.first()

    suspend fun saveSession(token: String, name: String, email: String) {
        context.dataStore.edit { prefs ->
            prefs[tokenKey] = token
            prefs[nameKey] = name
            prefs[emailKey] = email
        }
    }

    /**
     * Removes every key in this DataStore, not only the three session keys.
     */
    suspend fun clear() {
        context.dataStore.edit { prefs ->
            prefs.clear()
        }
    }
}
