/*
 * Turns a suspending Retrofit call into a UiResult. A 2xx response becomes Success with its body,
 * and any other response becomes Error with a message taken from its JSON error body. Network
 * exceptions are caught by type and mapped to fixed messages; the specific catches come first, so
 * they win over the catch-all Exception.
 */
package com.tortavo.owner.util

import com.google.gson.Gson
import com.tortavo.owner.data.model.ApiError
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.Response

suspend fun <T> safeApiCall(
    block: suspend () -> Response<T>
): UiResult<T> {
    return try {
        val response = block()
        if (response.isSuccessful) {
            // A successful response without a body, such as 204, yields Unit as data.
            UiResult.Success(response.body() ?: (Unit as T))
        } else {
            // When parsing gives null, the message falls back to one carrying the HTTP status
            // code.
            val errorMsg = parseErrorBody(response.errorBody()?.string())
                ?: "Something went wrong (${response.code()}). Please try again."
            UiResult.Error(errorMsg)
        }
    } catch (e: UnknownHostException) {
        UiResult.Error("No internet connection. Please check your network and try again.")
    } catch (e: SocketTimeoutException) {
        UiResult.Error("The request timed out. Please try again.")
    } catch (e: Exception) {
        UiResult.Error(e.message ?: "Unexpected error. Please try again.")
    }
}

/**
 * Returns null for blank or unparseable bodies instead of throwing.
 */
private fun parseErrorBody(raw: String?): String? {
    if (raw.isNullOrBlank()) return null
    return try {
        // For {"message":"Invalid data.","errors":{"email":["The email field is required."]}} the
        // first entry of the first errors list wins, giving "The email field is required."; for
        // {"message":"Server error."} errors is null, so message is used.
        val apiError = Gson().fromJson(raw, ApiError::class.java)
        // prefer specific field error messages over generic message
        apiError.errors?.values?.firstOrNull()?.firstOrNull()
            ?: apiError.message
    } catch (e: Exception) {
        null
    }
}
