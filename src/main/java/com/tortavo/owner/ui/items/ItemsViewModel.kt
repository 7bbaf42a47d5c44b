package com.tortavo.owner.ui.items

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortavo.owner.data.repo.TortavoRepository
import com.tortavo.owner.util.UiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ItemsViewModel(
    private val repository: TortavoRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(ItemsUiState())
    val uiState: StateFlow<ItemsUiState> = _uiState.asStateFlow()
    private var loadJob: Job? = null

    init {
        load()
    }

    fun onSearchChange(search: String) {
        _uiState.value = _uiState.value.copy(search = search)
        load()
    }

    private fun load() {
        _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
        // Each keystroke reloads; the answer for an older search must not replace a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val result = repository.items(search = _uiState.value.search.ifBlank { null })
            _uiState.value = when (result) {
                is UiResult.Success -> _uiState.value.copy(isLoading = false, items = result.data.data)
                is UiResult.Error -> _uiState.value.copy(isLoading = false, errorMessage = result.message)
            }
        }
    }

    fun updateItemAvailability(id: Int, available: Boolean) {
        _uiState.value = _uiState.value.copy(updatingItemIds = _uiState.value.updatingItemIds + id, errorMessage = null)
        viewModelScope.launch {
            val result = repository.updateItemAvailability(id, available)
            val state = _uiState.value
            _uiState.value = when (result) {
                is UiResult.Success -> state.copy(
                    updatingItemIds = state.updatingItemIds - id,
                    items = state.items.map { if (it.id == id) result.data else it }
                )
                is UiResult.Error -> state.copy(updatingItemIds = state.updatingItemIds - id, errorMessage = result.message)
            }
        }
    }
}
