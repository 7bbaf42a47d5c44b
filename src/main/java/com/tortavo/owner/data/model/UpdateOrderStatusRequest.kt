/*
 * Gson serializes orderStatus under the JSON key order_status.
 */
package com.tortavo.owner.data.model

import com.google.gson.annotations.SerializedName

data class UpdateOrderStatusRequest(
    @SerializedName("order_status") val orderStatus: String
)
