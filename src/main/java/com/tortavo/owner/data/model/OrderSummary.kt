/*
 * Gson parses one order row into this, mapping snake_case keys such as order_number onto camelCase
 * properties; only id, total and orderStatus are declared non-null.
 */
package com.tortavo.owner.data.model

import com.google.gson.annotations.SerializedName

data class OrderSummary(
    val id: Int,
    @SerializedName("order_number") val orderNumber: String?,
    @SerializedName("customer_name") val customerName: String?,
    val total: Double,
    @SerializedName("currency_symbol") val currencySymbol: String?,
    @SerializedName("order_status") val orderStatus: String,
    @SerializedName("payment_status") val paymentStatus: String?,
    @SerializedName("serving_method") val servingMethod: String?,
    @SerializedName("created_at") val createdAt: String?
)
