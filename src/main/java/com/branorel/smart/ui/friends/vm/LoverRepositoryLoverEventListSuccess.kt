/*
 * Emits the given list as the data of one NetState with code 0 and both boolean arguments false.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.MemorialModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<MemorialModel>>>.loverEventListSuccess(it:List<MemorialModel>)
{
    emit(NetState(false, it, 0, false))
}
