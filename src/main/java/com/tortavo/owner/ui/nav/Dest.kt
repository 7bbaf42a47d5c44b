/*
 * Navigation routes; Orders and OrderDetail route patterns carry placeholders, filled by their
 * build helpers.
 */
package com.tortavo.owner.ui.nav

sealed class Dest(val route: String) {
    data object Login : Dest("login")
    data object Dashboard : Dest("dashboard")
    data object Orders : Dest("orders?status={status}") {
        /**
         * A null status becomes an empty query value, so build() gives "orders?status=".
         */
        fun build(status: String? = null): String = "orders?status=${status.orEmpty()}"
    }
    data object OrderDetail : Dest("order/{orderId}") {
        fun build(orderId: Int): String = "order/$orderId"
    }
    data object Items : Dest("items")
    data object Profile : Dest("profile")
    data object WebDashboard : Dest("web_dashboard")
}
