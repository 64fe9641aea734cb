/*
 * Emits one memorial-list NetState that holds only the fixed error code -11111 and carries no
 * data.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.MemorialModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<List<MemorialModel>>>.emitLoverEventListError() {
    emit(
        NetState(
            errCode = -11111
        )
    )
}
