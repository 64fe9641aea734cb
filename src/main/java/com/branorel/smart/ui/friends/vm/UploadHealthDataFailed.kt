/*
 * Reports an upload failure by emitting one NetState with a fixed error code, whatever e is.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.uploadHealthDataFailed(e: Throwable) {
    emit(NetState(error = -11111))
}
