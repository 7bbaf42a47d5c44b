/*
 * Pairs each bottom navigation tab with its destination and visible label.
 */
package com.tortavo.owner.ui.nav

enum class BottomTab(
    val dest: Dest,
    val label: String
) {
    HOME(Dest.Dashboard, "Home"),
    ORDERS(Dest.Orders, "Orders"),
    MENU(Dest.Items, "Menu"),
    PROFILE(Dest.Profile, "Profile")
}
