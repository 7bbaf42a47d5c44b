/*
 * Models one order's full record, with Gson mapping snake_case JSON keys onto camelCase properties
 * through SerializedName; money fields are Doubles, and the currency symbol is carried separately.
 */
package com.tortavo.owner.data.model

import com.google.gson.annotations.SerializedName

/**
 * orderStatus is the only non-nullable text field, and items defaults to null when built in Kotlin
 * without line items.
 */
data class OrderDetail(
    val id: Int,
    @SerializedName("order_number") val orderNumber: String?,
    @SerializedName("customer_name") val customerName: String?,
    @SerializedName("customer_phone") val customerPhone: String?,
    val address: String?,
    val total: Double,
    @SerializedName("shipping_charge") val shippingCharge: Double,
    val tax: Double,
    @SerializedName("currency_symbol") val currencySymbol: String?,
    val method: String?,
    @SerializedName("order_status") val orderStatus: String,
    @SerializedName("payment_status") val paymentStatus: String?,
    @SerializedName("order_notes") val orderNotes: String?,
    @SerializedName("delivery_date") val deliveryDate: String?,
    @SerializedName("created_at") val createdAt: String?,
    val items: List<OrderItemDetail>? = null
)
