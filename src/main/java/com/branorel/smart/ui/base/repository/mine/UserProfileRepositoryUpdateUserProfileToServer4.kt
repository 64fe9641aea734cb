package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

/**
 * Prints the error and emits the -11111 error state when the profile upload fails.
 */
suspend fun updateUserProfileToServer4(
    flowCollector: FlowCollector<NetState<Int>>,
    throwable:Throwable
) {
    // The trace is printed before emitting, so it still appears if collecting throws or is
    // cancelled.
    throwable.printStackTrace()
    flowCollector.emit(
        NetState(
            data = null,
            errorCode = -11111,
            isError = true
        )
    )
}
