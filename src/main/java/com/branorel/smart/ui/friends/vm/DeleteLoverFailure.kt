/*
 * Emits a fixed NetState with code -11111 whatever Throwable is passed, matching deleteLover's
 * exception value.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.emitDeleteLoverFailure(e: Throwable) {
    emit(
        NetState(
            code = -11111,
        )
    )
}
