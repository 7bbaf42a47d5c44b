/*
 * With no SerializedName, Gson writes this property under the JSON key status.
 */
package com.tortavo.owner.data.model

data class UpdateItemAvailabilityRequest(
    val status: Int
)
