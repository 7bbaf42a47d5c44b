/*
 * Shows the web dashboard inside the app: a Scaffold whose top bar has a back arrow calling
 * onBack, and an Android WebView embedded through AndroidView that opens
 * BuildConfig.WEB_DASHBOARD_URL.
 */
package com.tortavo.owner.ui.web

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.tortavo.owner.BuildConfig

@Composable
fun WebDashboardScreen(onBack: () -> Unit) {
    // The padding the Scaffold passes to its content is applied to the WebView, so the page starts
    // below the top bar rather than under it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Web dashboard") },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = "Back") }
                }
            )
        }
    ) { padding ->
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // A WebView has JavaScript off by default, so without this line scripts on the
                    // page would not run.
                    settings.javaScriptEnabled = true
                    // Keeps the dashboard's own links inside this view instead of a browser.
                    webViewClient = WebViewClient()
                    // The URL is loaded inside factory, which AndroidView calls only when it
                    // creates the view, so recomposition does not reload the page.
                    loadUrl(BuildConfig.WEB_DASHBOARD_URL)
                }
            },
            modifier = Modifier.padding(padding).fillMaxSize()
        )
    }
}
