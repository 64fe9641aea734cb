/*
 * Emits one lover-space NetState with the fixed error code -11111 and no data, the same code the
 * event-list error helper uses.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<LoverSpaceModel>>.emitLoverSpaceError() {
    emit(
        NetState(
            errCode = -11111
        )
    )
}
