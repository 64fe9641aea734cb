/*
 * Turns any failure into one NetState with no data and the fixed code -11111; the throwable itself
 * is ignored.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<NetState<List<InviteUserModel>>>.inviteMyListLoverError(e:Throwable)
{
    emit(NetState(false, null, -11111, false))
}
