/*
 * Delivers a loaded friend user model to the collector as a success NetState whose errorCode is 0.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendUserModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求成功
 */
private suspend fun familyUserInfoItem(
    collector: FlowCollector<NetState<FriendUserModel>>, model: FriendUserModel
) {
    collector.emit(NetState(data = model, errorCode = 0))
}
