/*
 * Emits one lover-space NetState that holds only the given error code and no data. loverSpace
 * passes the service's error code here.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<LoverSpaceModel>>.emitLoverSpaceCode(errCode: Int) {
    emit(
        NetState(
            errCode = errCode
        )
    )
}
