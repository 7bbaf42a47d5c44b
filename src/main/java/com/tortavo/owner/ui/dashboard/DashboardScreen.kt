package com.tortavo.owner.ui.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortavo.owner.data.model.OrderStatus
import com.tortavo.owner.ui.common.FullScreenError
import com.tortavo.owner.ui.common.FullScreenLoading
import com.tortavo.owner.ui.theme.TortavoCard
import com.tortavo.owner.ui.theme.TortavoGreen
import com.tortavo.owner.ui.theme.TortavoRed

/**
 * onOpenOrders gets the status whose orders to show, null for all.
 */
@Composable
fun DashboardScreen(viewModel: DashboardViewModel, onOpenOrders: (String?) -> Unit) {
    val state by viewModel.uiState.collectAsState()
    var askClosedMessage by remember { mutableStateOf(false) }
    val data = state.data
    when {
        data == null && state.isLoading -> FullScreenLoading()
        data == null -> FullScreenError(state.errorMessage.orEmpty(), onRetry = viewModel::load)
        else -> Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Card(colors = CardDefaults.cardColors(containerColor = TortavoCard)) {
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        if (data.isOnline) "Online" else "Offline",
                        Modifier.weight(1f),
                        color = if (data.isOnline) TortavoGreen else TortavoRed,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Switch(
                        checked = data.isOnline,
                        enabled = !state.isTogglingStatus,
                        onCheckedChange = { goOnline ->
                            if (goOnline) viewModel.toggleOnlineStatus(true, null) else askClosedMessage = true
                        }
                    )
                }
            }
            Text("Today", style = MaterialTheme.typography.titleLarge)
            val today = data.today
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Figure("Orders", "${today.ordersCount}", Modifier.weight(1f)) { onOpenOrders(null) }
                Figure("Pending", "${today.pendingCount}", Modifier.weight(1f)) { onOpenOrders(OrderStatus.PENDING) }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Figure("Completed", "${today.completedCount}", Modifier.weight(1f)) { onOpenOrders(OrderStatus.COMPLETED) }
                val sales = "${today.currencySymbol.orEmpty()}${"%.2f".format(today.salesTotal)}"
                Figure("Sales", sales, Modifier.weight(1f)) { onOpenOrders(OrderStatus.COMPLETED) }
            }
            state.errorMessage?.let { Text(it, color = TortavoRed) }
        }
    }
    if (askClosedMessage) {
        var message by remember { mutableStateOf("") }
        AlertDialog(
            onDismissRequest = { askClosedMessage = false },
            confirmButton = {
                TextButton(onClick = {
                    askClosedMessage = false
                    viewModel.toggleOnlineStatus(false, message.ifBlank { null })
                }) { Text("Go offline") }
            },
            dismissButton = { TextButton(onClick = { askClosedMessage = false }) { Text("Cancel") } },
            title = { Text("Go offline?") },
            text = { OutlinedTextField(message, { message = it }, label = { Text("Closed message (optional)") }) }
        )
    }
}

@Composable
private fun Figure(label: String, value: String, modifier: Modifier, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = modifier, colors = CardDefaults.cardColors(containerColor = TortavoCard)) {
        Column(Modifier.padding(16.dp)) {
            Text(label, style = MaterialTheme.typography.labelSmall)
            Text(value, style = MaterialTheme.typography.titleLarge)
        }
    }
}
