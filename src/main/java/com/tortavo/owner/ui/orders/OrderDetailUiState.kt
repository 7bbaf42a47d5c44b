/*
 * Detail screen state; it starts loading, with no order and no error.
 */
package com.tortavo.owner.ui.orders

import com.tortavo.owner.data.model.OrderDetail

data class OrderDetailUiState(
    val isLoading: Boolean = true,
    val isUpdating: Boolean = false,
    val order: OrderDetail? = null,
    val errorMessage: String? = null
)
