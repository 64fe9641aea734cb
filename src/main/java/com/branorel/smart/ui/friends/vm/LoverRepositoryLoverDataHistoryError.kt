/*
 * Maps any throwable to one NetState with null data and the fixed code -11111, ignoring the
 * throwable's details.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<FriendStepModel>>>.loverDataHistoryError(e:Throwable)
{
    emit(NetState(false, null, -11111, false))
}
