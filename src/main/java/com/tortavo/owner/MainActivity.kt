package com.tortavo.owner

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.tortavo.owner.ui.TortavoApp
import com.tortavo.owner.ui.theme.TortavoOwnerTheme

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A link or notification that opens an order carries its id, as a number or a string.
        @Suppress("DEPRECATION")
        val deepLinkOrderId = intent.extras?.get(EXTRA_ORDER_ID)?.toString()?.toIntOrNull()
        setContent {
            TortavoOwnerTheme { TortavoApp(deepLinkOrderId) }
        }
    }

    companion object {
        const val EXTRA_ORDER_ID = "order_id"
    }
}
