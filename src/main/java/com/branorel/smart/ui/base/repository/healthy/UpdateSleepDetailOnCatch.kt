/*
 * Catch handler for the upload flow. It prints the stack trace and emits a terminating NetState
 * with the fixed code -11111 instead of rethrowing.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateSleepDetailOnCatch : suspend FlowCollector<NetState<Int>>.(Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<NetState<Int>>, e: Throwable) {
        e.printStackTrace()
        collector.emit(NetState(errorType = -11111, isTerminated = true))
    }
}
