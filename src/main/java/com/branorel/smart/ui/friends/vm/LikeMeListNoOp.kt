/*
 * Converts successful like-me results into FriendStepModel rows, caches them under the requesting
 * user's id and then emits them. The cache entry therefore matches the list the collector last
 * received.
 */
package com.branorel.smart.ui.friends.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun likeMeListSuccess(
    uid: String,
    results: List<LikeMeModel>,
    collector: FlowCollector<NetState<List<FriendStepModel>>>
) {
    // Every row gets the current user's id as uid. The other user's id goes into beUid, and
    // dayAvgSteps fills totalSteps.
    val steps = results.map { likeMeModel ->
        FriendStepModel(
            nickName = likeMeModel.nickName,
            uid = uid,
            totalSteps = likeMeModel.dayAvgSteps,
            beUid = likeMeModel.beUid.toString()
        )
    }
    FriendsRepository.likeMeListCache.put(uid, steps)
    XLog.tag("FriendTTest").d("repository likeMeList network success uid=$uid size=${steps.size}")
    collector.emit(NetState(data = steps))
}

internal suspend fun likeMeListStart(
    collector: FlowCollector<NetState<List<FriendStepModel>>>
) {
    // Intentionally empty.
}
