package com.tortavo.owner.data.model

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    val email: String,
    val password: String,
    @SerializedName("device_name") val deviceName: String
)

/**
 * A Laravel-style error body: a message and, for validation errors, the messages of each field.
 */
data class ApiError(
    val message: String?,
    val errors: Map<String, List<String>>?
)

data class DashboardResponse(
    @SerializedName("is_online") val isOnline: Boolean,
    val today: TodaySummary
)

/**
 * status is 1 when the item is available, 0 when it is not.
 */
data class ItemSummary(
    val id: Int,
    val name: String,
    val price: Double,
    @SerializedName("currency_symbol") val currencySymbol: String?,
    val status: Int
)

data class ItemListResponse(
    val data: List<ItemSummary>
)
