/*
 * Gson skips null fields by default, so an unset orderCloseMessage is left out of the JSON.
 */
package com.tortavo.owner.data.model

import com.google.gson.annotations.SerializedName

data class UpdateRestaurantStatusRequest(
    @SerializedName("order_close") val orderClose: Int,
    @SerializedName("order_close_message") val orderCloseMessage: String? = null
)
