/*
 * Prints the stack trace of a failed upload, then emits a NetState with error code -11111 marked
 * as a network error.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<NetState<String>>.onUploadBgImageError(error: Throwable) {
    error.printStackTrace()
    emit(NetState(errorCode = -11111, isNetworkError = true))
}
