/*
 * Stores a freshly fetched like-me list in the shared FriendsRepository cache under uid, logs its
 * size, and emits it as a success NetState with errorCode 0.
 */
package com.branorel.smart.ui.friends.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun likeMeListEmit(uid: String, collector: FlowCollector<NetState<List<FriendStepModel>>>, list: List<FriendStepModel>) {
    // 关键日志：网络返回入缓存
    XLog.tag("FriendTTest").d("repository likeMeList emit network uid=$uid size=${list.size}")
    // The cache holds the list exactly as passed in, not the per-item copies that are emitted.
    FriendsRepository.likeMeListCache.put(uid, list)
    // 调用方拿到的都是拷贝
    collector.emit(
        NetState(
            data = list.map { it.copy() },
            errorCode = 0
        )
    )
}
