/*
 * Runs end-to-end UI tests under Robolectric. Each test launches MainActivity and drives it
 * through Compose semantics against a local HTTP server, and a cleared session makes sure the
 * login screen comes first. Helpers wait up to ten seconds for text to appear or vanish, fill in
 * the login form and open a tab by its selectable label. Results are then read back through the
 * repository, the saved session or a direct HTTP call.
 */
package com.tortavo.owner

import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.tortavo.owner.data.ServiceLocator
import com.tortavo.owner.data.SessionManager
import com.tortavo.owner.stubs.StubOwnerApi
import com.tortavo.owner.util.UiResult
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The app's jobs, each from MainActivity against the stand-in API in stubs/.
 */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * An empty rule, because each test starts the activity itself through ActivityScenario; the
     * rule only finds whatever Compose content is showing.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<TortavoApp>()
    /**
     * A getter, so ServiceLocator is asked on every use rather than once when the test instance is
     * built.
     */
    private val repo get() = ServiceLocator.repository(app)

    @Before
    fun startLoggedOut() {
        // A server that is already running is reused, and its URL is written again to
        // api.base.url.
        StubOwnerApi.start()
        runBlocking { SessionManager(app).clear() }
    }

    private fun launch(orderId: Int? = null): ActivityScenario<MainActivity> =
        ActivityScenario.launch(Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_ORDER_ID, orderId))

    /**
     * waitUntil polls the condition and throws if it is still false after 10 000 ms, so each wait
     * is an assertion in itself.
     */
    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun gone(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * performTextInput appends to what a field already holds, so a field has to be empty or
     * cleared before a second login attempt.
     */
    private fun logIn(password: String = StubOwnerApi.PASSWORD, email: String = StubOwnerApi.EMAIL) {
        rule.onNodeWithText("Email").performTextInput(email)
        rule.onNodeWithText("Password").performTextInput(password)
        rule.onNodeWithText("Log in").performClick()
    }

    /**
     * With orderId 7 the wait is for "Order #TV-1007", matching the order_number the server builds
     * as TV- plus 1000 plus the id.
     */
    private fun launchLoggedIn(orderId: Int? = null) = launch(orderId).also {
        rule.onNodeWithText("Dismiss").performClick()
        logIn()
        waitFor(if (orderId == null) "Today" else "Order #TV-${1000 + orderId}")
    }

    /**
     * Matching on isSelectable separates a tab from plain text with the same label; status filters
     * are selectable too, as ordersListFiltersByStatus shows.
     */
    private fun tab(label: String) = rule.onNode(hasText(label) and isSelectable()).performClick()

    /** The README's start command runs this test: it prints the first screen. */
    @Test
    fun startShowsLoginWithWelcomeDialog() {
        launch()
        waitFor("Welcome")
        // Int.MAX_VALUE removes the depth limit, so the whole semantics tree of every root is
        // printed.
        println(rule.onAllNodes(isRoot()).printToString(Int.MAX_VALUE))
        // The channel already exists right after launch, so it is created when the app starts
        // rather than when an order arrives.
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("new_orders"))
        rule.onNodeWithText("Dismiss").performClick()
        gone("Welcome")
        rule.onNodeWithText("Log in").assertExists()
    }

    @Test
    fun loginShowsServerErrorsThenHomeAndASavedSessionSkipsLogin() {
        val first = launch()
        rule.onNodeWithText("Dismiss").performClick()
        // An empty email gives the server's 422 for a required field. Since that field stays
        // blank, only Password needs clearing before the next attempt.
        logIn(email = "")
        waitFor("The email field is required.")
        rule.onNodeWithText("Password").performTextClearance()
        logIn(password = "wrong")
        waitFor("These credentials do not match our records.")
        rule.onNodeWithText("Email").performTextClearance()
        rule.onNodeWithText("Password").performTextClearance()
        logIn()
        waitFor("Today")
        // Closing the first activity without clearing the session shows that the saved token alone
        // takes the next launch straight to home.
        first.close()
        launch()
        waitFor("Today")
        rule.onNodeWithText("Log in").assertDoesNotExist()
    }

    @Test
    fun revokedTokenReturnsToLogin() {
        launchLoggedIn()
        // After revocation the next request made by the Profile tab gets a 401, which must send
        // the app back to login and clear the stored token.
        StubOwnerApi.revokeAllTokens()
        tab("Profile")
        waitFor("Log in")
        assertNull(runBlocking { SessionManager(app).currentToken() })
    }

    @Test
    fun dashboardShowsFiguresAndTogglesOnline() {
        launchLoggedIn()
        // All ten orders on the server are dated today, so the order count shows 10.
        rule.onNodeWithText("10").assertExists()
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithText("Closed message (optional)").performTextInput("Back at six")
        rule.onNodeWithText("Go offline").performClick()
        waitFor("Offline")
        val status = runBlocking { repo.restaurantStatus() } as UiResult.Success
        assertEquals(false to "Back at six", status.data.isOnline to status.data.closedMessage)
        rule.onNode(isToggleable()).performClick()
        waitFor("Online")
        assertTrue((runBlocking { repo.restaurantStatus() } as UiResult.Success).data.isOnline)
    }

    @Test
    fun ordersListFiltersByStatus() {
        launchLoggedIn()
        tab("Orders")
        waitFor("#TV-1001")
        // performScrollTo brings the Received filter into view first; only order #TV-1004 has that
        // status.
        rule.onNode(hasText("Received") and isSelectable()).performScrollTo().performClick()
        waitFor("#TV-1004")
        rule.onNodeWithText("#TV-1001").assertDoesNotExist()
        tab("Home")
        waitFor("Today")
    }

    @Test
    fun orderDetailAcceptsAdvancesAndRejects() {
        launchLoggedIn()
        rule.onNodeWithText("Pending").performClick()
        waitFor("#TV-1001")
        rule.onNodeWithText("#TV-1001").performClick()
        waitFor("Accept")
        rule.onNodeWithText("Accept").performClick()
        // Each click moves the order one status forward, and the button labels carry the raw
        // status names.
        for (next in listOf("preparing", "ready_to_pick_up", "picked_up", "completed")) {
            waitFor("Mark as $next")
            rule.onNodeWithText("Mark as $next").performClick()
        }
        waitFor("Completed")
        rule.onNodeWithContentDescription("Back").performClick()
        waitFor("#TV-1002")
        rule.onNodeWithText("#TV-1002").performClick()
        waitFor("Reject")
        rule.onNodeWithText("Reject").performClick()
        // Two nodes read "Reject"; hasAnyAncestor(isDialog()) picks the confirm button in the
        // dialog, not the one on the screen.
        rule.onNode(hasText("Reject") and hasAnyAncestor(isDialog())).performClick()
        waitFor("Cancelled")
    }

    @Test
    fun deepLinkOpensOrderAfterLogin() {
        // Order 7 is a takeaway order in ready_to_pick_up, and the screen is expected to offer
        // completed as its next step.
        launchLoggedIn(orderId = 7)
        waitFor("Mark as completed")
    }

    @Test
    fun menuSearchesAndSwitchesAvailability() {
        launchLoggedIn()
        tab("Menu")
        waitFor("Margherita Pizza")
        rule.onNodeWithText("Search items").performTextInput("salad")
        // "salad" matches only Caesar Salad, so one toggle is left; its status is 0 on the server,
        // and the click must turn it into 1.
        rule.waitUntil(10_000) { rule.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Margherita Pizza").assertDoesNotExist()
        rule.onNode(isToggleable()).performClick()
        rule.waitUntil(10_000) {
            (runBlocking { repo.items("salad") } as UiResult.Success).data.data.single().status == 1
        }
    }

    @Test
    fun profileOpensWebDashboardAndLogsOut() {
        val scenario = launchLoggedIn()
        val token = runBlocking { SessionManager(app).currentToken() }
        tab("Profile")
        waitFor(StubOwnerApi.EMAIL)
        rule.onNodeWithText("Maria Rossi").assertExists()
        rule.onNodeWithText("Web dashboard").performClick()
        waitFor("Web dashboard")
        rule.onNodeWithText("Home").assertDoesNotExist()
        // Searches the view tree depth-first and returns the first WebView it finds.
        fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.webView() }
        scenario.onActivity { assertEquals(BuildConfig.WEB_DASHBOARD_URL, shadowOf(it.window.decorView.webView()).lastLoadedUrl) }
        rule.onNodeWithContentDescription("Back").performClick()
        rule.onNodeWithText("Logout").performClick()
        waitFor("Log in")
        // The token was read before logout, so a 401 here shows that logout revoked it on the
        // server, not just on the device.
        val call = Request.Builder().url(System.getProperty("api.base.url") + "api/owner/me").header("Authorization", "Bearer $token").build()
        assertEquals(401, OkHttpClient().newCall(call).execute().code)
    }
}
