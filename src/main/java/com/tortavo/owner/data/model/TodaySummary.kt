/*
 * Gson maps snake_case count and sales keys onto these properties; currencySymbol alone may be
 * null, so check it before formatting salesTotal.
 */
package com.tortavo.owner.data.model

import com.google.gson.annotations.SerializedName

data class TodaySummary(
    @SerializedName("orders_count") val ordersCount: Int,
    @SerializedName("pending_count") val pendingCount: Int,
    @SerializedName("completed_count") val completedCount: Int,
    @SerializedName("sales_total") val salesTotal: Double,
    @SerializedName("currency_symbol") val currencySymbol: String?
)
