package com.tortavo.owner.ui.orders

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortavo.owner.data.model.OrderStatus
import com.tortavo.owner.data.model.OrderSummary
import com.tortavo.owner.ui.common.FullScreenError
import com.tortavo.owner.ui.common.FullScreenLoading
import com.tortavo.owner.ui.common.OrderStatusChip
import com.tortavo.owner.ui.theme.TortavoCard
import com.tortavo.owner.ui.theme.TortavoMuted

@Composable
fun OrdersScreen(viewModel: OrdersViewModel, onOpenOrder: (Int) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Orders", Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
            IconButton(onClick = viewModel::refresh, enabled = !state.isRefreshing) {
                Icon(Icons.Filled.Refresh, contentDescription = "Refresh")
            }
        }
        Row(
            Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            (listOf(null) + OrderStatus.ACTIVE_TABS).forEach { status ->
                FilterChip(
                    selected = status == state.selectedStatus,
                    onClick = { viewModel.selectStatus(status) },
                    label = { Text(status?.let(OrderStatus::label) ?: "All") }
                )
            }
        }
        when {
            state.isLoading -> FullScreenLoading()
            state.errorMessage != null -> FullScreenError(state.errorMessage!!, onRetry = viewModel::refresh)
            state.orders.isEmpty() -> Text("No orders", Modifier.padding(16.dp), color = TortavoMuted)
            else -> LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                items(state.orders, key = { it.id }) { order -> OrderCard(order) { onOpenOrder(order.id) } }
            }
        }
    }
}

@Composable
private fun OrderCard(order: OrderSummary, onClick: () -> Unit) {
    Card(onClick = onClick, colors = CardDefaults.cardColors(containerColor = TortavoCard)) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("#${order.orderNumber ?: order.id}", style = MaterialTheme.typography.titleMedium)
                Text(order.customerName ?: "Guest", color = TortavoMuted)
            }
            Column(horizontalAlignment = Alignment.End) {
                Text("${order.currencySymbol.orEmpty()}${"%.2f".format(order.total)}")
                OrderStatusChip(order.orderStatus)
            }
        }
    }
}
