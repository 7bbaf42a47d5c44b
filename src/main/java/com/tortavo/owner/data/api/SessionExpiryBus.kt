package com.tortavo.owner.data.api

/**
 * Tells the app root that the session has ended, after a 401 from the API or a logout.
 */
object SessionExpiryBus {
    @Volatile
    private var listener: (() -> Unit)? = null

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun notifyExpired() {
        listener?.invoke()
    }
}
