package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits nothing on start; collectors wait for the response state.
 */
internal suspend fun FlowCollector<NetState<List<FriendStepModel>>>.loverDataHistory3()
{
    // Nothing to do when the flow starts
}
