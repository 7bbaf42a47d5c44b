package com.tortavo.owner.data.api

import com.tortavo.owner.BuildConfig
import com.tortavo.owner.data.SessionManager
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    /**
     * The JVM system property api.base.url, when set, points the client at another server.
     */
    fun create(sessionManager: SessionManager): TortavoApiService {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = runBlocking { sessionManager.currentToken() }
                val request = chain.request().newBuilder().header("Accept", "application/json")
                if (!token.isNullOrBlank()) request.header("Authorization", "Bearer $token")
                val response = chain.proceed(request.build())
                if (response.code == 401) {
                    runBlocking { sessionManager.clear() }
                    SessionExpiryBus.notifyExpired()
                }
                response
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url") ?: BuildConfig.API_BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TortavoApiService::class.java)
    }
}
