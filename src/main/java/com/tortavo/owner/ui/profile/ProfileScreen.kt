package com.tortavo.owner.ui.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.tortavo.owner.ui.common.FullScreenError
import com.tortavo.owner.ui.common.FullScreenLoading
import com.tortavo.owner.ui.theme.TortavoMuted
import com.tortavo.owner.ui.theme.TortavoRed

@Composable
fun ProfileScreen(viewModel: ProfileViewModel, onOpenWebDashboard: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    val owner = state.owner
    when {
        owner == null && state.isLoading -> FullScreenLoading()
        owner == null -> FullScreenError(state.errorMessage.orEmpty(), onRetry = viewModel::load)
        else -> Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(owner.name, style = MaterialTheme.typography.titleLarge)
            Text(owner.email, color = TortavoMuted)
            owner.username?.let { Text("@$it", color = TortavoMuted) }
            Text(if (owner.isStaff) "Staff" else "Owner")
            OutlinedButton(onClick = onOpenWebDashboard, modifier = Modifier.fillMaxWidth()) { Text("Web dashboard") }
            Button(
                onClick = viewModel::logout,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = TortavoRed)
            ) { Text("Logout") }
        }
    }
}
