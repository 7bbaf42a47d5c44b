/*
 * Gives screens one entry point to the backend by pairing the API service with the session store.
 * Most calls are passed through safeApiCall, and its UiResult is returned unchanged. Only login
 * and logout also touch the stored session.
 */
package com.tortavo.owner.data.repo

import android.os.Build
import com.tortavo.owner.data.SessionManager
import com.tortavo.owner.data.api.TortavoApiService
import com.tortavo.owner.data.model.LoginRequest
import com.tortavo.owner.data.model.LoginResponse
import com.tortavo.owner.data.model.UpdateItemAvailabilityRequest
import com.tortavo.owner.data.model.UpdateOrderStatusRequest
import com.tortavo.owner.data.model.UpdateRestaurantStatusRequest
import com.tortavo.owner.util.UiResult
import com.tortavo.owner.util.safeApiCall
import kotlinx.coroutines.flow.Flow
import java.util.UUID

class TortavoRepository(
    private val api: TortavoApiService,
    private val sessionManager: SessionManager
) {
    /**
     * Emits the stored token itself rather than a Boolean, so observers see the token value
     * whenever the session manager changes it.
     */
    val isLoggedIn: Flow<String?> = sessionManager.tokenFlow

    suspend fun login(email: String, password: String): UiResult<LoginResponse> {
        // Appends the first six characters of a random UUID to the phone model, so two logins from
        // the same model get different device names.
        val deviceName = "android-${Build.MODEL}-${UUID.randomUUID().toString().take(6)}"
        val result = safeApiCall { api.login(LoginRequest(email = email, password = password, deviceName = deviceName)) }

        // The session is saved only on success; a failed login leaves any stored session as it
        // was.
        if (result is UiResult.Success) {
            sessionManager.saveSession(
                token = result.data.token,
                name = result.data.user.name,
                email = result.data.user.email
            )
        }
        return result
    }

    suspend fun logout() {
        try {
            api.logout()
        } catch (_: Exception) {
            // ignore
        } finally {
            // Runs in finally, so the local session is cleared even when the server logout call
            // throws.
            sessionManager.clear()
        }
    }

    suspend fun dashboard() = safeApiCall { api.dashboard() }

    suspend fun orders(status: String, search: String? = null, page: Int = 1) =
        safeApiCall { api.orders(status = status, search = search, page = page) }

    suspend fun orderDetails(id: Int) = safeApiCall { api.orderDetails(id) }

    suspend fun updateOrderStatus(id: Int, status: String) =
        safeApiCall { api.updateOrderStatus(id, UpdateOrderStatusRequest(status)) }

    suspend fun restaurantStatus() = safeApiCall { api.restaurantStatus() }

    suspend fun updateRestaurantStatus(online: Boolean, closedMessage: String?) =
        safeApiCall {
            api.updateRestaurantStatus(
                UpdateRestaurantStatusRequest(
                    orderClose = if (online) 0 else 1,
                    orderCloseMessage = closedMessage
                )
            )
        }

    suspend fun items(search: String? = null, page: Int = 1) =
        safeApiCall { api.items(search = search, page = page) }

    suspend fun updateItemAvailability(id: Int, available: Boolean) =
        safeApiCall {
            api.updateItemAvailability(
                itemId = id,
                body = UpdateItemAvailabilityRequest(if (available) 1 else 0)
            )
        }

    suspend fun me() = safeApiCall { api.me() }
}
