/*
 * Registers the high-importance, vibrating notification channel that new-order alerts use, under
 * the ID NEW_ORDER_CHANNEL_ID, each time the app process starts.
 */
package com.tortavo.owner

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

class TortavoApp : Application() {

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        // NotificationChannel exists only from API 26 (O), so older devices skip channel
        // registration entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                NEW_ORDER_CHANNEL_ID,
                "New Orders",
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                description = "Alerts for new incoming orders"
                enableVibration(true)
            }
            // Creating a channel that already has this ID leaves it in place, so the settings a
            // user has changed are kept on every launch.
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    companion object {
        const val NEW_ORDER_CHANNEL_ID = "new_orders"
    }
}
