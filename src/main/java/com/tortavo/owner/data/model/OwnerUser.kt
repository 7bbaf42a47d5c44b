/*
 * Gson reads an account here; only username may be null, and is_staff becomes isStaff.
 */
package com.tortavo.owner.data.model

import com.google.gson.annotations.SerializedName

data class OwnerUser(
    val id: Int,
    val name: String,
    val email: String,
    val username: String?,
    @SerializedName("is_staff") val isStaff: Boolean
)
