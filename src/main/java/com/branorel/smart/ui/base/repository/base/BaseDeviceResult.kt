package com.branorel.smart.ui.base.repository.base

/**
 * Receives a status code together with the value it is about.
 */
interface BaseDeviceResult<T> {
    fun onResult(code: Int, value: T)
}
