/*
 * Defines order status strings, their display labels and the forward progression between them,
 * where the step after ready depends on serving method.
 */
package com.tortavo.owner.data.model

object OrderStatus {
    const val PENDING = "pending"
    const val RECEIVED = "received"
    const val PREPARING = "preparing"
    const val READY = "ready_to_pick_up"
    const val PICKED_UP = "picked_up"
    const val COMPLETED = "completed"
    const val CANCELLED = "cancelled"

    /**
     * All seven statuses in progression order, cancelled last.
     */
    val ACTIVE_TABS = listOf(PENDING, RECEIVED, PREPARING, READY, PICKED_UP, COMPLETED, CANCELLED)

    /**
     * Unknown values fall back to the raw string with its first character uppercased, e.g.
     * "refunded" gives "Refunded".
     */
    fun label(status: String) = when (status) {
        RECEIVED -> "Received"
        PREPARING -> "Preparing"
        READY -> "Ready"
        PICKED_UP -> "Picked Up"
        COMPLETED -> "Completed"
        CANCELLED -> "Cancelled"
        PENDING -> "Pending"
        else -> status.replaceFirstChar { it.uppercase() }
    }

    /** Returns the status that follows [current], or null when there is none. */
    fun nextStatus(current: String, servingMethod: String?): String? = when (current) {
        PENDING -> RECEIVED
        RECEIVED -> PREPARING
        PREPARING -> READY
        // Only "home_delivery" passes through picked_up; any other or null method goes straight to
        // completed.
        READY -> if (servingMethod == "home_delivery") PICKED_UP else COMPLETED
        PICKED_UP -> COMPLETED
        else -> null
    }
}
