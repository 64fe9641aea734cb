package com.branorel.smart.ui.base.repository.base

/**
 * Receives a status code together with a value that may be null.
 */
interface BaseDeviceResult<T> {
    fun onResult(code: Int, value: T?)
}
