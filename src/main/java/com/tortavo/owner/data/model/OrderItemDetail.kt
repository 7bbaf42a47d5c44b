/*
 * Models one order line, keeping product, variation and addon prices apart from the line total,
 * with Gson mapping the snake_case price keys.
 */
package com.tortavo.owner.data.model

import com.google.gson.annotations.SerializedName

data class OrderItemDetail(
    val id: Int,
    val title: String?,
    val sku: String?,
    @SerializedName("product_price") val productPrice: Double,
    @SerializedName("variations_price") val variationsPrice: Double,
    @SerializedName("addons_price") val addonsPrice: Double,
    val total: Double,
    val image: String?
)
