/*
 * Gives every caller one shared TortavoRepository, wired so that the API client and the repository
 * share a single SessionManager and read the same stored session.
 */
package com.tortavo.owner.data

import android.content.Context
import com.tortavo.owner.data.api.ApiClient
import com.tortavo.owner.data.api.TortavoApiService
import com.tortavo.owner.data.repo.TortavoRepository

/**
 * Simple service locator that lazily builds and caches the shared repository.
 */
object ServiceLocator {

    @Volatile
    private var repository: TortavoRepository? = null

    fun repository(context: Context): TortavoRepository {
        // The unlocked read is the fast path, and the second check inside the lock stops two
        // racing threads from each building a repository.
        return repository ?: synchronized(this) {
            repository ?: build(context).also { repository = it }
        }
    }

    private fun build(context: Context): TortavoRepository {
        // The application context is used so that the cached repository never keeps an Activity
        // alive.
        val appContext = context.applicationContext
        val sessionManager = SessionManager(appContext)
        val api: TortavoApiService = ApiClient.create(sessionManager)
        return TortavoRepository(api, sessionManager)
    }
}
