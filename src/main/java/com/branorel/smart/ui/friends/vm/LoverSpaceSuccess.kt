/*
 * Emits one NetState that carries the given lover-space model with errCode 0. loverSpace calls it
 * from its success handler.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.LoverSpaceModel
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<NetState<LoverSpaceModel>>.emitLoverSpace(loverModel: LoverSpaceModel) {
    emit(
        NetState(
            data = loverModel,
            errCode = 0
        )
    )
}
