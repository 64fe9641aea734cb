/*
 * Reports an upload outcome by emitting the given state as a NetState code.
 */
package com.branorel.smart.ui.base.repository.healthy

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class UploadResultFlow(
    private val collector: FlowCollector<NetState<Int>>
) : suspend CoroutineScope.(Int) -> Unit {
    /**
     * isSuccess is set to true for every state value, including non-zero ones.
     */
    override suspend fun invoke(scope: CoroutineScope, state: Int) {
        collector.emit(
            NetState(
                code = state,
                isSuccess = true
            )
        )
    }
}
