/*
 * Gson maps is_online and the optional closed_message onto these two properties.
 */
package com.tortavo.owner.data.model

import com.google.gson.annotations.SerializedName

data class RestaurantStatusResponse(
    @SerializedName("is_online") val isOnline: Boolean,
    @SerializedName("closed_message") val closedMessage: String?
)
