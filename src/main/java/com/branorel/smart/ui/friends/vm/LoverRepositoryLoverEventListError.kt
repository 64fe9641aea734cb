/*
 * Emits one NetState with null data and passes the given int through unchanged as its code.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.MemorialModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<MemorialModel>>>.loverEventListError(it:Int)
{
    emit(NetState(false, null, it, false))
}
