/*
 * Delivers a failed friend user info request as a NetState that carries only the given errCode and
 * no data.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendUserModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求失败
 */
private suspend fun familyUserInfoError(
    collector: FlowCollector<NetState<FriendUserModel>>, errCode: Int
) {
    collector.emit(NetState(errorCode = errCode))
}
