/*
 * Reports whether liking a Family member succeeded: likeFriendLD becomes true for return code 0
 * and false for any other code.
 */
package com.branorel.smart.ui.friends.vm

import com.branorel.smart.ui.base.repository.mine.NetState
import kotlinx.coroutines.flow.FlowCollector

/** 点赞 Family 结果。 */
internal class LikeFriendCollector(
    private val vm: LoverInviteVM,
) : FlowCollector<NetState<String>> {
    override suspend fun emit(netState: NetState<String>) {
        if (netState.retCode == 0) {
            vm.likeFriendLD.value = true
        } else {
            vm.likeFriendLD.value = false
        }
    }
}
