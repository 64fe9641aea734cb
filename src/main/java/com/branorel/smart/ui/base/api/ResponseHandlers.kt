package com.branorel.smart.ui.base.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs the block with the data when retCode is 0 and there is data; returns the response so
 * handleError can follow.
 */
suspend fun <T> QcResponse<T>.handleSuccess(block: suspend CoroutineScope.(T & Any) -> Unit): QcResponse<T> =
    coroutineScope {
        val data = this@handleSuccess.data
        if (this@handleSuccess.retCode == 0 && data != null) block(data)
        this@handleSuccess
    }

/**
 * Runs the block with retCode when it is not 0.
 */
suspend fun <T> QcResponse<T>.handleError(block: suspend CoroutineScope.(Int) -> Unit): QcResponse<T> =
    coroutineScope {
        if (this@handleError.retCode != 0) block(this@handleError.retCode)
        this@handleError
    }

/** The block gets retCode (0) on success. */
suspend fun QcNoDataResponse.handleSuccess(block: suspend CoroutineScope.(Int) -> Unit): QcNoDataResponse =
    coroutineScope {
        if (this@handleSuccess.retCode == 0) block(this@handleSuccess.retCode)
        this@handleSuccess
    }

suspend fun QcNoDataResponse.handleError(block: suspend CoroutineScope.(Int) -> Unit): QcNoDataResponse =
    coroutineScope {
        if (this@handleError.retCode != 0) block(this@handleError.retCode)
        this@handleError
    }

suspend fun <T> QcResponse<T>.onSuccess(block: suspend CoroutineScope.(T & Any) -> Unit): QcResponse<T> = handleSuccess(block)

suspend fun <T> QcResponse<T>.onError(block: suspend CoroutineScope.(Int) -> Unit): QcResponse<T> = handleError(block)

suspend fun <T> QcResponse<T>.onFailure(block: suspend CoroutineScope.(Int) -> Unit): QcResponse<T> = handleError(block)

suspend fun QcNoDataResponse.onSuccess(block: suspend CoroutineScope.(Int) -> Unit): QcNoDataResponse = handleSuccess(block)

suspend fun QcNoDataResponse.onError(block: suspend CoroutineScope.(Int) -> Unit): QcNoDataResponse = handleError(block)

suspend fun QcNoDataResponse.onFailure(block: suspend CoroutineScope.(Int) -> Unit): QcNoDataResponse = handleError(block)

suspend fun <T> QcResponse<T>.handleFailure(block: suspend CoroutineScope.(Int) -> Unit): QcResponse<T> = handleError(block)

suspend fun QcNoDataResponse.handleFailure(block: suspend CoroutineScope.(Int) -> Unit): QcNoDataResponse = handleError(block)

/** The block gets the message and retCode (0) on success. */
suspend fun QcNoDataResponse.onNoDataSuccess(block: suspend CoroutineScope.(String?, Int) -> Unit): QcNoDataResponse =
    coroutineScope {
        if (this@onNoDataSuccess.retCode == 0) block(this@onNoDataSuccess.message, this@onNoDataSuccess.retCode)
        this@onNoDataSuccess
    }

/** The block gets the message and retCode when it is not 0. */
suspend fun QcNoDataResponse.onNoDataFailure(block: suspend CoroutineScope.(String?, Int) -> Unit): QcNoDataResponse =
    coroutineScope {
        if (this@onNoDataFailure.retCode != 0) block(this@onNoDataFailure.message, this@onNoDataFailure.retCode)
        this@onNoDataFailure
    }

/** Runs the block when retCode is 0; returns the response so ifFailed can follow. */
suspend fun QcNoDataResponse.ifSucceeded(block: suspend () -> Unit): QcNoDataResponse {
    if (retCode == 0) block()
    return this
}

suspend fun QcNoDataResponse.ifFailed(block: suspend () -> Unit): QcNoDataResponse {
    if (retCode != 0) block()
    return this
}
