/*
 * Publishes the return code of a friend deletion to deleteFriendLD, whether or not it succeeded,
 * and leaves the meaning to observers.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/** 删除好友结果。 */
internal class DeleteFriendCollector(
    private val vm: LoverInviteVM,
) : FlowCollector<NetState<String>> {
    override suspend fun emit(netState: NetState<String>) {
        vm.deleteFriendLD.value = netState?.retCode
    }
}
