package com.tortavo.owner.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.tortavo.owner.data.repo.TortavoRepository
import com.tortavo.owner.ui.dashboard.DashboardScreen
import com.tortavo.owner.ui.items.ItemsScreen
import com.tortavo.owner.ui.nav.BottomTab
import com.tortavo.owner.ui.nav.Dest
import com.tortavo.owner.ui.nav.ViewModelFactory
import com.tortavo.owner.ui.orders.OrderDetailScreen
import com.tortavo.owner.ui.orders.OrdersScreen
import com.tortavo.owner.ui.profile.ProfileScreen
import com.tortavo.owner.ui.web.WebDashboardScreen

fun NavGraphBuilder.mainNavGraph(repo: TortavoRepository, nav: NavHostController) {
    composable(Dest.Dashboard.route) {
        DashboardScreen(viewModel(factory = ViewModelFactory(repo))) { status -> nav.navigate(Dest.Orders.build(status)) }
    }
    composable(Dest.Orders.route, listOf(navArgument("status") { nullable = true })) { entry ->
        // An empty status means all orders.
        val status = entry.arguments?.getString("status")?.ifEmpty { null }
        OrdersScreen(viewModel(factory = ViewModelFactory(repo, initialOrderStatus = status))) { id ->
            nav.navigate(Dest.OrderDetail.build(id))
        }
    }
    composable(Dest.OrderDetail.route, listOf(navArgument("orderId") { type = NavType.IntType })) { entry ->
        val orderId = entry.arguments?.getInt("orderId")
        OrderDetailScreen(viewModel(factory = ViewModelFactory(repo, orderId = orderId))) { nav.popBackStack() }
    }
    composable(Dest.Items.route) { ItemsScreen(viewModel(factory = ViewModelFactory(repo))) }
    composable(Dest.Profile.route) {
        ProfileScreen(viewModel(factory = ViewModelFactory(repo))) { nav.navigate(Dest.WebDashboard.route) }
    }
    composable(Dest.WebDashboard.route) { WebDashboardScreen { nav.popBackStack() } }
}

@Composable
fun RowScope.NavigationBarContent(route: String?, nav: NavHostController) {
    BottomTab.entries.forEach { tab ->
        val prefix = tab.dest.route.substringBefore("?").substringBefore("{")
        NavigationBarItem(
            selected = route?.startsWith(prefix) == true,
            onClick = {
                val target = if (tab.dest == Dest.Orders) Dest.Orders.build() else tab.dest.route
                nav.navigate(target) {
                    popUpTo(Dest.Dashboard.route)
                    launchSingleTop = true
                }
            },
            icon = { Icon(tabIcon(tab), contentDescription = null) },
            label = { Text(tab.label) }
        )
    }
}
