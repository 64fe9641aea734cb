/*
 * Emits the delete response string as data with code 0; deleteLover's success handler calls this.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<String>>.emitDeleteLoverSuccess(string: String) {
    emit(NetState(data = string, code = 0))
}
