package com.tortavo.owner

import androidx.test.core.app.ApplicationProvider
import com.tortavo.owner.data.ServiceLocator
import com.tortavo.owner.data.api.SessionExpiryBus
import com.tortavo.owner.stubs.StubOwnerApi
import com.tortavo.owner.util.UiResult
import com.tortavo.owner.util.safeApiCall
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
class ApiTest {

    @Test
    fun repositoryCallsReachTheServerAndA401EndsTheSession() = runBlocking {
        StubOwnerApi.start()
        val repo = ServiceLocator.repository(ApplicationProvider.getApplicationContext())
        assertEquals("These credentials do not match our records.", (repo.login(StubOwnerApi.EMAIL, "wrong") as UiResult.Error).message)
        assertTrue(repo.login(StubOwnerApi.EMAIL, StubOwnerApi.PASSWORD) is UiResult.Success)
        assertTrue(repo.isLoggedIn.first() != null)

        val pending = (repo.orders("pending") as UiResult.Success).data.data
        assertTrue(pending.isNotEmpty() && pending.all { it.orderStatus == "pending" })
        val item = (repo.updateItemAvailability(4, false) as UiResult.Success).data
        assertEquals(0, item.status)
        assertEquals(0, (repo.items("tiramisu") as UiResult.Success).data.data.single().status)
        repo.updateItemAvailability(4, true)

        var expired = false
        SessionExpiryBus.setListener { expired = true }
        StubOwnerApi.revokeAllTokens()
        assertTrue(repo.me() is UiResult.Error)
        assertTrue(expired)
        assertNull(repo.isLoggedIn.first())
    }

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
