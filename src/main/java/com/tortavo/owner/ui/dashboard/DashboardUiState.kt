/*
 * Immutable dashboard screen state, starting as loading with no data and no error.
 */
package com.tortavo.owner.ui.dashboard

import com.tortavo.owner.data.model.DashboardResponse

data class DashboardUiState(
    val isLoading: Boolean = true,
    val isTogglingStatus: Boolean = false,
    val data: DashboardResponse? = null,
    val errorMessage: String? = null
)
