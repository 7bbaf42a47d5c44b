/*
 * Chooses between a loading screen, the login flow and the main tabbed app, based on a login flag
 * held in remembered state. The flag starts as null, is set from the repository's first isLoggedIn
 * value, becomes true after a successful login and becomes false when the session-expiry bus
 * fires. Once logged in, MainScaffold hosts the navigation graph, opens an order detail if one was
 * passed in and shows the bottom bar only on tab routes.
 */
package com.tortavo.owner.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.ReceiptLong
import androidx.compose.material.icons.filled.RestaurantMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.tortavo.owner.data.ServiceLocator
import com.tortavo.owner.data.api.SessionExpiryBus
import com.tortavo.owner.data.repo.TortavoRepository
import com.tortavo.owner.ui.common.FullScreenLoading
import com.tortavo.owner.ui.common.WelcomeDialog
import com.tortavo.owner.ui.login.LoginScreen
import com.tortavo.owner.ui.login.LoginViewModel
import com.tortavo.owner.ui.nav.BottomTab
import com.tortavo.owner.ui.nav.Dest
import com.tortavo.owner.ui.nav.ViewModelFactory
import kotlinx.coroutines.flow.first

@Composable
fun TortavoApp(deepLinkOrderId: Int?) {
    val ctx = LocalContext.current
    val repo = remember { ServiceLocator.repository(ctx) }
    // Null means the stored token has not been read yet, which keeps the loading screen showing.
    var loggedIn by remember { mutableStateOf<Boolean?>(null) }
    var showWelcome by remember { mutableStateOf(true) }

    LaunchedEffect(Unit) {
        // Only the first emission is read, so later token changes are not observed here.
        val token = repo.isLoggedIn.first()
        loggedIn = !token.isNullOrBlank()
    }

    DisposableEffect(Unit) {
        // When a session expires anywhere, the user is sent back to the login branch.
        SessionExpiryBus.setListener { loggedIn = false }
        onDispose { }
    }

    when (loggedIn) {
        null -> FullScreenLoading()
        false -> {
            val loginVm: LoginViewModel = viewModel(factory = ViewModelFactory(repo))
            LoginScreen(loginVm) { loggedIn = true }
            // Once dismissed, the dialog stays hidden for as long as TortavoApp stays composed,
            // even across a logout.
            if (showWelcome) WelcomeDialog { showWelcome = false }
        }
        true -> {
            // The controller is created inside the logged-in branch, so logging out and back in
            // starts a fresh back stack.
            val nav = rememberNavController()
            MainScaffold(repo, nav, deepLinkOrderId)
        }
    }
}

@Composable
private fun MainScaffold(repo: TortavoRepository, nav: NavHostController, deepLinkOrderId: Int?) {
    val backStack by nav.currentBackStackEntryAsState()
    val route = backStack?.destination?.route

    // Keyed on the id, so each new non-null id navigates again and a null id does nothing.
    LaunchedEffect(deepLinkOrderId) {
        if (deepLinkOrderId != null) nav.navigate(Dest.OrderDetail.build(deepLinkOrderId))
    }

    // Strip query and argument placeholders so parameterized routes still match their tab.
    val insideTabs = BottomTab.entries.any { tab ->
        route?.startsWith(tab.dest.route.substringBefore("?").substringBefore("{")) == true
    }
    // A null route, before the graph has a destination, hides the bar, and WebDashboard hides it
    // even when it matches a tab prefix.
    val showBar = route != null &&
        insideTabs &&
        route != Dest.WebDashboard.route

    Scaffold(
        bottomBar = {
            if (showBar) {
                NavigationBar(containerColor = MaterialTheme.colorScheme.surface, contentColor = MaterialTheme.colorScheme.onSurface) {
                    NavigationBarContent(route, nav)
                }
            }
        }
    ) { padding ->
        NavHost(nav, Dest.Dashboard.route, Modifier.padding(padding)) {
            mainNavGraph(repo, nav)
        }
    }
}

/**
 * The exhaustive when makes any new BottomTab entry fail to compile until it is given an icon
 * here.
 */
internal fun tabIcon(t: BottomTab): ImageVector = when (t) {
    BottomTab.HOME -> Icons.Filled.Home
    BottomTab.ORDERS -> Icons.Filled.ReceiptLong
    BottomTab.MENU -> Icons.Filled.RestaurantMenu
    BottomTab.PROFILE -> Icons.Filled.Person
}
