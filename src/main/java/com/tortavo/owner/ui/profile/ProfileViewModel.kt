/*
 * Holds the profile screen's state in a StateFlow and fills it from repository.me(), first when
 * the view model is built and again on each load() call. load() marks loading synchronously, then
 * a coroutine swaps in either the owner or the error message, copying the rest from the state
 * current at that moment. logout() runs the repository logout and only then signals the session
 * end.
 */
package com.tortavo.owner.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tortavo.owner.data.api.SessionExpiryBus
import com.tortavo.owner.data.model.OwnerUser
import com.tortavo.owner.data.repo.TortavoRepository
import com.tortavo.owner.util.UiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

data class ProfileUiState(
    val isLoading: Boolean = true,
    val owner: OwnerUser? = null,
    val errorMessage: String? = null
)

class ProfileViewModel(
    private val repository: TortavoRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    fun load() {
        // Clearing errorMessage makes a retry hide the old failure while the request runs; an
        // Error result keeps any owner from an earlier success.
        _uiState.value = _uiState.value.copy(isLoading = true, errorMessage = null)
        viewModelScope.launch {
            _uiState.value = when (val result = repository.me()) {
                is UiResult.Success -> _uiState.value.copy(isLoading = false, owner = result.data)
                is UiResult.Error -> _uiState.value.copy(isLoading = false, errorMessage = result.message)
            }
        }
    }

    /** The app root learns of the logout, as of any session end, through SessionExpiryBus. */
    fun logout() {
        viewModelScope.launch {
            repository.logout()
            SessionExpiryBus.notifyExpired()
        }
    }
}
