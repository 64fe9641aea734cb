/*
 * Logs, then publishes, the list of Family members who liked the current user. On return code 0 a
 * mutable copy goes to likeMeListLD; otherwise failLD is signalled with an empty string.
 */
package com.branorel.smart.ui.friends.vm

import com.elvishew.xlog.XLog
import com.branorel.smart.ui.base.repository.mine.NetState
import com.branorel.smart.ui.friends.model.FriendStepModel
import kotlinx.coroutines.flow.FlowCollector

/** 拉取“点赞我的 Family”列表结果。 */
internal class LikeMeListCollector(
    private val vm: LoverInviteVM,
) : FlowCollector<NetState<List<FriendStepModel>>> {
    override suspend fun emit(netState: NetState<List<FriendStepModel>>) {
        XLog.tag("FriendTTest")
            .d("like list VM receive likeMeList retCode=${netState.retCode} size=${netState.isSuccess()?.size}")
        if (netState.retCode == 0) {
            // A success code with a null payload leaves likeMeListLD unchanged and does not signal
            // failure.
            netState.isSuccess()?.let {
                vm.likeMeListLD.value = it.toMutableList()
            }
        } else {
            vm.failLD.value = ""
        }
    }
}
