/*
 * Shows one order's detail screen from the view model's state flow, choosing a loading view, an
 * error view with retry, or the order content: a scrolling list of header and customer cards above
 * an action bar pinned to the bottom. Accept and advance call the view model directly, while
 * reject first opens a confirmation dialog kept in local remembered state and calls rejectOrder
 * only on confirm. One isUpdating flag disables every action button while an update runs. Which
 * buttons appear depends on the order status and, for advancing, on the next status worked out
 * from status and method.
 */
package com.tortavo.owner.ui.orders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.tortavo.owner.data.model.OrderDetail
import com.tortavo.owner.data.model.OrderStatus
import com.tortavo.owner.ui.common.FullScreenError
import com.tortavo.owner.ui.common.FullScreenLoading
import com.tortavo.owner.ui.common.OrderStatusChip
import com.tortavo.owner.ui.theme.TortavoCard
import com.tortavo.owner.ui.theme.TortavoMuted
import com.tortavo.owner.ui.theme.TortavoOrange
import com.tortavo.owner.ui.theme.TortavoRed

@Composable
fun OrderDetailScreen(
    viewModel: OrderDetailViewModel,
    onBack: () -> Unit
) {
    // collectAsState recomposes the screen on each new state, and every field read below comes
    // from that one snapshot.
    val uiState by viewModel.uiState.collectAsState()
    // remember keeps this flag across recompositions but not across a configuration change, so an
    // open dialog closes on rotation.
    var showRejectConfirm by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(uiState.order?.let { "Order #${it.orderNumber ?: it.id}" } ?: "Order")
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = TortavoCard
                )
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
        ) {
            // Loading and error take over the screen only while no order is loaded, so a reload or
            // failed update with an order already present keeps the content visible. If nothing
            // matches (not loading, no error, no order) the box stays empty.
            when {
                uiState.isLoading && uiState.order == null -> FullScreenLoading()
                // The branch condition has just checked errorMessage for null, and retry calls
                // load() again.
                uiState.errorMessage != null && uiState.order == null -> FullScreenError(uiState.errorMessage!!, onRetry = { viewModel.load() })
                uiState.order != null -> {
                    // Copied into a local so the cards below get a non-null OrderDetail, since the
                    // delegated uiState cannot be smart-cast.
                    val order = uiState.order!!
                    Column(modifier = Modifier.fillMaxSize()) {
                        // weight(1f) gives the list all height left over after the action bar, so
                        // the bar stays at the bottom while the cards scroll.
                        LazyColumn(
                            modifier = Modifier.weight(1f),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(14.dp)
                        ) {
                            item { OrderHeaderCard(order) }
                            item { CustomerCard(order) }
                        }

                        OrderActionBar(
                            order = order,
                            isUpdating = uiState.isUpdating,
                            onAccept = { viewModel.acceptOrder() },
                            onReject = { showRejectConfirm = true },
                            onAdvance = { viewModel.advanceToNextStatus() }
                        )
                    }
                }
            }
        }
    }

    // The dialog sits outside the Scaffold and draws over it; tapping outside or Cancel just
    // clears the flag.
    if (showRejectConfirm) {
        AlertDialog(
            onDismissRequest = { showRejectConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    showRejectConfirm = false
                    viewModel.rejectOrder()
                }) {
                    Text("Reject", color = TortavoRed)
                }
            },
            dismissButton = {
                TextButton(onClick = { showRejectConfirm = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Reject order?") },
            text = { Text("Are you sure you want to reject this order?") }
        )
    }
}

@Composable
private fun OrderHeaderCard(order: OrderDetail) {
    Card(
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = TortavoCard),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                // Uses the same orderNumber-or-id fallback as the top bar title.
                Text("#${order.orderNumber ?: order.id}", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                OrderStatusChip(order.orderStatus)
            }
            Spacer(modifier = Modifier.height(6.dp))
            order.createdAt?.let {
                // Every "T" becomes a space and only the first 16 characters stay, so a value
                // shaped like YYYY-MM-DDTHH:MM:SS becomes YYYY-MM-DD HH:MM with seconds and any
                // zone cut off; shorter strings are shown whole.
                Text(text = it.replace("T", " ").take(16), color = TortavoMuted, style = MaterialTheme.typography.labelSmall)
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row {
                Text("Payment: ", color = TortavoMuted, style = MaterialTheme.typography.bodyMedium)
                // Only the first character is uppercased, so "paid" shows as "Paid"; a null status
                // shows "Unknown".
                Text(order.paymentStatus?.replaceFirstChar { it.uppercase() } ?: "Unknown", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

@Composable
private fun CustomerCard(order: OrderDetail) {
    Card(
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = TortavoCard),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text("Customer", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            Spacer(modifier = Modifier.height(6.dp))
            // Only a null name falls back to "Guest"; an empty or blank name is shown as is.
            Text(order.customerName ?: "Guest")
            // isNullOrBlank hides both missing and whitespace-only phones, and its contract lets
            // the next line use customerPhone as non-null.
            if (!order.customerPhone.isNullOrBlank()) {
                Text(order.customerPhone, color = TortavoMuted)
            }
            // Same rule as the phone: a blank address is hidden rather than shown as an empty
            // line.
            if (!order.address.isNullOrBlank()) {
                Text(order.address, color = TortavoMuted)
            }
        }
    }
}

@Composable
private fun OrderActionBar(
    order: OrderDetail,
    isUpdating: Boolean,
    onAccept: () -> Unit,
    onReject: () -> Unit,
    onAdvance: () -> Unit
) {
    // shadowElevation sets the bar visually apart from the list scrolling above it.
    Surface(color = TortavoCard, shadowElevation = 8.dp) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Completed and cancelled orders get no buttons, and the bar is then an empty padded
            // strip.
            when (order.orderStatus) {
                OrderStatus.COMPLETED, OrderStatus.CANCELLED -> Unit
                // A pending order gets Reject and Accept side by side, each weight(1f) so they
                // split the row evenly; only Accept swaps its label to "Updating..." while busy.
                OrderStatus.PENDING -> {
                    OutlinedButton(
                        onClick = onReject,
                        modifier = Modifier.weight(1f),
                        enabled = !isUpdating,
                        colors = ButtonDefaults.outlinedButtonColors(contentColor = TortavoRed)
                    ) { Text("Reject") }

                    Button(
                        onClick = onAccept,
                        modifier = Modifier.weight(1f),
                        enabled = !isUpdating,
                        colors = ButtonDefaults.buttonColors(containerColor = TortavoOrange)
                    ) {
                        Text(if (isUpdating) "Updating..." else "Accept")
                    }
                }
                else -> {
                    // The next status depends on both the current status and the order method;
                    // when it is null no button is drawn and the bar is left empty, as for
                    // completed orders.
                    val next = OrderStatus.nextStatus(order.orderStatus, order.method)
                    if (next != null) {
                        Button(
                            onClick = onAdvance,
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !isUpdating,
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
                        ) { Text(if (isUpdating) "Updating..." else "Mark as $next") }
                    }
                }
            }
        }
    }
}
