package com.tortavo.owner.ui.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortavo.owner.data.repo.TortavoRepository
import com.tortavo.owner.util.UiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class OrdersViewModel(
    private val repository: TortavoRepository,
    initialOrderStatus: String?
) : ViewModel() {
    private val _uiState = MutableStateFlow(OrdersUiState(selectedStatus = initialOrderStatus))
    val uiState: StateFlow<OrdersUiState> = _uiState.asStateFlow()
    private var loadJob: Job? = null

    init {
        load()
    }

    fun selectStatus(status: String?) {
        _uiState.value = _uiState.value.copy(selectedStatus = status, isLoading = true)
        load()
    }

    /** Keeps the shown orders on screen while they reload. */
    fun refresh() {
        _uiState.value = _uiState.value.copy(isRefreshing = true)
        load()
    }

    private fun load() {
        _uiState.value = _uiState.value.copy(errorMessage = null)
        // A newer selection replaces a load still running, so its answer can't overwrite the list.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = repository.orders(_uiState.value.selectedStatus.orEmpty())
            _uiState.value = when (result) {
                is UiResult.Success -> _uiState.value.copy(isLoading = false, isRefreshing = false, orders = result.data.data)
                is UiResult.Error -> _uiState.value.copy(isLoading = false, isRefreshing = false, errorMessage = result.message)
            }
        }
    }
}
