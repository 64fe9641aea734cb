package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the finished state with the payload (isComplete false keeps it loading).
 */
suspend fun <T> FlowCollector<NetState<T>>.emitSuccess(isComplete: Boolean = true, successData: T? = null) {
    emit(NetState(isLoading = !isComplete, data = successData))
}

/**
 * Emits the error state with the server's code (-11111 when the call threw).
 */
suspend fun <T> FlowCollector<NetState<T>>.emitError(code: Int = -11111, isComplete: Boolean = true) {
    emit(NetState(isLoading = !isComplete, retCode = code, isError = true))
}

/**
 * Emits the loading state of a call about to start.
 */
suspend fun <T> FlowCollector<NetState<T>>.emitLoading() {
    emit(NetState(isLoading = true, retCode = -10002))
}
