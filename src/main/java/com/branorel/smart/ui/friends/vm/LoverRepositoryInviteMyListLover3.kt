package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.InviteUserModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits nothing on start, so collectors see no loading state and the first value is the result or
 * the error.
 */
internal suspend fun FlowCollector<NetState<List<InviteUserModel>>>.inviteMyListLover3()
{
    // Nothing to do when the flow starts
}
