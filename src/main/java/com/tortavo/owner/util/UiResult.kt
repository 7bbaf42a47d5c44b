/*
 * Holds a result as either successful data or an error message.
 */
package com.tortavo.owner.util

sealed class UiResult<out T> {
    data class Success<T>(val data: T) : UiResult<T>()
    /**
     * Nothing plus covariant out T lets Error fit any UiResult type.
     */
    data class Error(val message: String) : UiResult<Nothing>()
}
