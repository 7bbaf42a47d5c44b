/*
 * List screen state: loading flags, the optional status filter, the fetched orders and the error.
 */
package com.tortavo.owner.ui.orders

import com.tortavo.owner.data.model.OrderSummary

data class OrdersUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val selectedStatus: String? = null,
    val orders: List<OrderSummary> = emptyList(),
    val errorMessage: String? = null
)
