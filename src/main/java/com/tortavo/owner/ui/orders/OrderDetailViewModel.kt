/*
 * Loads one order by id and changes its status through the repository, publishing each step as
 * OrderDetailUiState on a StateFlow. The load and every status change set a busy flag and clear
 * the error right away, then run the repository call in viewModelScope. On success the returned
 * order replaces the shown one; on failure the message is stored and the previous order is kept.
 */
package com.tortavo.owner.ui.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortavo.owner.data.model.OrderStatus
import com.tortavo.owner.data.repo.TortavoRepository
import com.tortavo.owner.util.UiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OrderDetailViewModel(
    private val repository: TortavoRepository,
    private val orderId: Int
) : ViewModel() {
    private val _uiState = MutableStateFlow(OrderDetailUiState())
    val uiState: StateFlow<OrderDetailUiState> = _uiState.asStateFlow()

    /**
     * Loading starts as soon as the ViewModel is created, so the screen never needs to call load
     * first.
     */
    init {
        load()
    }

    fun load() {
        _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
        viewModelScope.launch {
            when (val result = repository.orderDetails(orderId)) {
                is UiResult.Success -> _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    order = result.data
                )
                is UiResult.Error -> _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    errorMessage = result.message
                )
            }
        }
    }

    fun acceptOrder() = updateStatus(OrderStatus.RECEIVED)

    fun rejectOrder() = updateStatus(OrderStatus.CANCELLED)

    fun advanceToNextStatus() {
        val current = _uiState.value.order ?: return
        // Does nothing when no order is loaded yet or nextStatus returns null for this status and
        // method.
        val nextStatus = OrderStatus.nextStatus(current.orderStatus, current.method) ?: return
        updateStatus(nextStatus)
    }

    private fun updateStatus(newStatus: String) {
        // Uses isUpdating rather than isLoading, so the loaded order stays in state while the
        // change is pending.
        _uiState.value = _uiState.value.copy(isUpdating = true, errorMessage = null)
        viewModelScope.launch {
            when (val result = repository.updateOrderStatus(orderId, newStatus)) {
                is UiResult.Success -> _uiState.value = _uiState.value.copy(
                    isUpdating = false,
                    order = result.data
                )
                is UiResult.Error -> _uiState.value = _uiState.value.copy(
                    isUpdating = false,
                    errorMessage = result.message
                )
            }
        }
    }
}
