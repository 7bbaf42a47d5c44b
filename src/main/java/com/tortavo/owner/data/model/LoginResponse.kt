/*
 * Holds the token and user record returned together by a login call.
 */
package com.tortavo.owner.data.model

data class LoginResponse(
    val token: String,
    val user: OwnerUser
)
