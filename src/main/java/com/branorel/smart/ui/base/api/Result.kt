/*
 * Holds an outcome as either a Success carrying data or an Error carrying an IOException; toString
 * names which.
 */
package com.branorel.smart.ui.base.api

import java.io.IOException

sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    /**
     * Extends Result<Nothing>, so through the out variance one Error fits any Result<T>.
     */
    data class Error(val exception: IOException) : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
