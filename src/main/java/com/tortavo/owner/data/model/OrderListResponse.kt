/*
 * Holds one page of order summaries with current and last page numbers and the overall count.
 */
package com.tortavo.owner.data.model

import com.google.gson.annotations.SerializedName

data class OrderListResponse(
    val data: List<OrderSummary>,
    @SerializedName("current_page") val currentPage: Int,
    @SerializedName("last_page") val lastPage: Int,
    val total: Int
)
