/*
 * Prints the stack trace, then emits a NetState with no data and code -11111 to log-off
 * collectors.
 */
package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<Int>>.emitLogOffFailure(e: Throwable) {
    e.printStackTrace()
    emit(NetState(false, null, -11111, true))
}
