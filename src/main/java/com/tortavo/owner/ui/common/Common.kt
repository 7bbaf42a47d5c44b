package com.tortavo.owner.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.tortavo.owner.data.model.OrderStatus
import com.tortavo.owner.ui.theme.TortavoGreen
import com.tortavo.owner.ui.theme.TortavoMuted
import com.tortavo.owner.ui.theme.TortavoOrange
import com.tortavo.owner.ui.theme.TortavoRed

@Composable
fun FullScreenLoading() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = TortavoOrange)
    }
}

@Composable
fun FullScreenError(message: String, onRetry: () -> Unit) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(message, color = TortavoRed, textAlign = TextAlign.Center)
        Button(onClick = onRetry) { Text("Retry") }
    }
}

@Composable
fun WelcomeDialog(onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Dismiss") } },
        title = { Text("Welcome") },
        text = { Text("Log in with your restaurant owner account to follow your orders, open or close the restaurant and manage your menu.") }
    )
}

@Composable
fun OrderStatusChip(status: String) {
    val color = when (status) {
        OrderStatus.PENDING -> TortavoOrange
        OrderStatus.RECEIVED -> Color(0xFF42A5F5)
        OrderStatus.PREPARING -> Color(0xFFFFCA28)
        OrderStatus.READY -> Color(0xFFAB47BC)
        OrderStatus.PICKED_UP -> Color(0xFF26A69A)
        OrderStatus.COMPLETED -> TortavoGreen
        OrderStatus.CANCELLED -> TortavoRed
        else -> TortavoMuted
    }
    Surface(color = color.copy(alpha = 0.2f), shape = RoundedCornerShape(50)) {
        Text(
            OrderStatus.label(status),
            Modifier.padding(horizontal = 10.dp, vertical = 4.dp),
            color = color,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
