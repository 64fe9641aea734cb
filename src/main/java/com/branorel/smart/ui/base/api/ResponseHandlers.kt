package com.branorel.smart.ui.base.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs the block with the data when retCode is 0; returns the response so handleError can follow.
 */
suspend fun <T> QcResponse<T>.handleSuccess(block: suspend CoroutineScope.(T) -> Unit): QcResponse<T> =
    coroutineScope {
        if (this@handleSuccess.retCode == 0) @Suppress("UNCHECKED_CAST") block(this@handleSuccess.data as T)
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

suspend fun <T> QcResponse<T>.onSuccess(block: suspend CoroutineScope.(T) -> Unit): QcResponse<T> = handleSuccess(block)

suspend fun <T> QcResponse<T>.onError(block: suspend CoroutineScope.(Int) -> Unit): QcResponse<T> = handleError(block)

suspend fun <T> QcResponse<T>.onFailure(block: suspend CoroutineScope.(Int) -> Unit): QcResponse<T> = handleError(block)

suspend fun QcNoDataResponse.onSuccess(block: suspend CoroutineScope.(Int) -> Unit): QcNoDataResponse = handleSuccess(block)

suspend fun QcNoDataResponse.onError(block: suspend CoroutineScope.(Int) -> Unit): QcNoDataResponse = handleError(block)

suspend fun QcNoDataResponse.onFailure(block: suspend CoroutineScope.(Int) -> Unit): QcNoDataResponse = handleError(block)
