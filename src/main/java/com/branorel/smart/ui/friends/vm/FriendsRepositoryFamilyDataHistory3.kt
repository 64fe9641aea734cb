package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 不做任何处理
 */
private suspend fun familyDataHistoryComplete(
    collector: FlowCollector<NetState<List<FriendStepModel>>>
) {
}
