/*
 * Immutable items screen state, starting as loading with an empty search text, an empty item list
 * and an empty set of ids.
 */
package com.tortavo.owner.ui.items

import com.tortavo.owner.data.model.ItemSummary

data class ItemsUiState(
    val isLoading: Boolean = true,
    val search: String = "",
    val items: List<ItemSummary> = emptyList(),
    val updatingItemIds: Set<Int> = emptySet(),
    val errorMessage: String? = null
)
