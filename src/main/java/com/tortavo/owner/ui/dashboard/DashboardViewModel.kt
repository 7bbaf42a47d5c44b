/*
 * Keeps the dashboard screen state in a StateFlow and fills it from the repository when the view
 * model is created and on each load call. It also sends restaurant online or offline changes. Each
 * coroutine result is merged into the latest state with copy, so the loading flag and the toggling
 * flag change on their own.
 */
package com.tortavo.owner.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.tortavo.owner.data.repo.TortavoRepository
import com.tortavo.owner.util.UiResult

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DashboardViewModel(
    private val repository: TortavoRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(DashboardUiState())
    val uiState: StateFlow<DashboardUiState> = _uiState.asStateFlow()

    init {
        // Starts the first fetch at construction, which matches the isLoading default of true.
        load()
    }

    fun load() {
        // Clears any earlier error and shows loading before the request, so a retry after a
        // failure starts clean.
        _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
        viewModelScope.launch {
            when (val result = repository.dashboard()) {
                is UiResult.Success -> _uiState.value = _uiState.value.copy(isLoading = false, data = result.data)
                is UiResult.Error -> _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = result.message)
            }
        }
    }

    fun toggleOnlineStatus(goOnline: Boolean, closedMessage: String?) {
        _uiState.value = _uiState.value.copy(isTogglingStatus = true)
        viewModelScope.launch {
            // On success only the isOnline flag of the loaded dashboard is replaced; if no
            // dashboard has loaded yet, data stays null.
            when (val result = repository.updateRestaurantStatus(goOnline, closedMessage)) {
                is UiResult.Success -> _uiState.value = _uiState.value.copy(
                    isTogglingStatus = false,
                    data = _uiState.value.data?.copy(isOnline = result.data.isOnline)
                )
                is UiResult.Error -> _uiState.value = _uiState.value.copy(
                    isTogglingStatus = false,
                    errorMessage = result.message
                )
            }
        }
    }
}
