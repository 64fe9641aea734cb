/*
 * Emits one NetState with no data, true as its first argument, and code -10002 to log-off
 * collectors.
 */
package com.branorel.smart.ui.base.repository.mine

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<Int>>.emitLogOffLoading() {
    emit(NetState(true, null, -10002))
}
