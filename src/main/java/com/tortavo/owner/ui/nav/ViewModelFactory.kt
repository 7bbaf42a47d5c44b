/*
 * Builds the screen ViewModels from one shared repository plus optional per-screen arguments. The
 * caller sets orderId for the order detail screen and initialOrderStatus for the orders list;
 * other screens ignore both.
 */
package com.tortavo.owner.ui.nav

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import com.tortavo.owner.data.repo.TortavoRepository
import com.tortavo.owner.ui.dashboard.DashboardViewModel
import com.tortavo.owner.ui.items.ItemsViewModel
import com.tortavo.owner.ui.login.LoginViewModel
import com.tortavo.owner.ui.orders.OrderDetailViewModel
import com.tortavo.owner.ui.orders.OrdersViewModel
import com.tortavo.owner.ui.profile.ProfileViewModel

class ViewModelFactory(
    private val repository: TortavoRepository,
    private val orderId: Int? = null,
    private val initialOrderStatus: String? = null
) : ViewModelProvider.Factory {
    /**
     * Matches the requested class exactly, so a subclass of a listed ViewModel falls through to
     * the exception.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val model = when {
            modelClass == LoginViewModel::class.java -> LoginViewModel(repository)
            modelClass == DashboardViewModel::class.java -> DashboardViewModel(repository)
            modelClass == OrdersViewModel::class.java -> OrdersViewModel(repository, initialOrderStatus)
            // Throws IllegalArgumentException when the factory was built without an orderId.
            modelClass == OrderDetailViewModel::class.java -> OrderDetailViewModel(repository, requireNotNull(orderId))
            modelClass == ItemsViewModel::class.java -> ItemsViewModel(repository)
            modelClass == ProfileViewModel::class.java -> ProfileViewModel(repository)
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        // The cast holds because each branch constructs an instance of the exact class that was
        // requested.
        @Suppress("UNCHECKED_CAST")
        return model as T
    }
}
