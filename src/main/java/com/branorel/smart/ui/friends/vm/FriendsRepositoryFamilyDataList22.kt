/*
 * Emits a failure NetState holding only errCode; familyDataListFlow passes the server's error
 * code, or -11111 when it catches an exception.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求失败
 */
internal suspend fun familyDataListError(
    collector: FlowCollector<NetState<List<FriendStepModel>>>,
    errCode: Int
) {
    collector.emit(NetState(errorCode = errCode))
}
