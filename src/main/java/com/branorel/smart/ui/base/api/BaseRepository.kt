package com.branorel.smart.ui.base.api

import kotlinx.coroutines.CoroutineScope

/**
 * Base of the repositories that call the server: handleSuccess(response) { data -> } in the
 * member form.
 */
open class BaseRepository {
    suspend fun <T> handleSuccess(response: QcResponse<T>, block: suspend CoroutineScope.(T & Any) -> Unit): QcResponse<T> =
        response.handleSuccess(block)

    suspend fun handleSuccess(response: QcNoDataResponse, block: suspend CoroutineScope.(Int) -> Unit): QcNoDataResponse =
        response.handleSuccess(block)
}
