/*
 * Checks the messages that safeApiCall gives for failures under Robolectric. Each case builds a
 * Retrofit error response with a JSON body and expects the field error first, then the top-level
 * message. A last case checks that a thrown UnknownHostException is mapped to the no-connection
 * text.
 */
package com.tortavo.owner

import com.tortavo.owner.util.UiResult
import com.tortavo.owner.util.safeApiCall
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class ApiTest {

    @Test
    fun safeApiCallErrorMessages() = runBlocking {
        fun error(code: Int, body: String) = Response.error<Unit>(code, body.toResponseBody("application/json".toMediaType()))
        val cases = listOf(
            error(422, """{"message":"Invalid data.","errors":{"email":["The email field is required."]}}""") to
                "The email field is required.",
            error(500, """{"message":"Server error."}""") to "Server error.",
            error(502, "") to "Something went wrong (502). Please try again."
        )
        for ((response, message) in cases) {
            assertEquals(UiResult.Error(message), safeApiCall { response })
        }
        assertEquals(
            UiResult.Error("No internet connection. Please check your network and try again."),
            safeApiCall<Unit> { throw UnknownHostException("owner-api.example") }
        )
    }
}
