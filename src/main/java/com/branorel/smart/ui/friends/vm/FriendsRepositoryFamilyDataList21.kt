/*
 * Emits the fetched family step list as a success NetState with errorCode 0; familyDataListFlow
 * calls it from its handleSuccess branch.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求成功
 */
internal suspend fun familyDataListItems(
    collector: FlowCollector<NetState<List<FriendStepModel>>>, list: List<FriendStepModel>
) {
    collector.emit(NetState(data = list, errorCode = 0))
}
